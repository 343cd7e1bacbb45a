// Stand-in for the old (pre-1.9) Universal Image Loader TotalSizeLimitedDiscCache kept by the in-house fork.
// Callers only hand it to DisplayImageOptions.Builder.discCache, whose images go to the configuration's
// disk cache (see ImageLoader), so the size limit is not enforced here.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class TotalSizeLimitedDiscCache extends UnlimitedDiskCache {
	public TotalSizeLimitedDiscCache(File cacheDir, int maxCacheSize) {
		super(cacheDir);
	}
}
