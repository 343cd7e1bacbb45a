// Stand-in for the old (pre-1.9) Universal Image Loader UnlimitedDiscCache kept by the in-house fork.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache {
	public UnlimitedDiscCache(File cacheDir) {
		super(cacheDir);
	}
}
