// Stand-in for the old (pre-1.9) Universal Image Loader MemoryCacheUtil kept by the in-house fork.
package com.nostra13.universalimageloader.core.assist;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public final class MemoryCacheUtil {
	private MemoryCacheUtil() {
	}

	/** Removes every size of the image at imageUri from the memory cache. */
	public static void removeFromCache(String imageUri, MemoryCache memoryCache) {
		MemoryCacheUtils.removeFromCache(imageUri, memoryCache);
	}
}
