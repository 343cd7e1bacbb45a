/*
 * Keeps one process-wide LRU cache of emotion drawables keyed by string. The cache is created
 * either explicitly or lazily on the first get, and destroy empties and drops it.
 */
package com.nd.android.sdp.im.common.emotion.library.cache;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionDrawableCache {
	
	private static LruCache<String,Drawable> mDrawableCache;

	public EmotionDrawableCache() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 创建一个新的缓存
	 */
	public static void createEmotionDrawbleCache(){
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Assuming the default sizeOf of one per entry, this limit is a count of entries equal to
		// one eighth of the maximum heap in bytes.
		int maxSize = maxMemory / 8;
		mDrawableCache = new LruCache<String, Drawable>(maxSize);
	}

	/**
	 * 释放缓存
	 */
	public static void destroyEmotionDrawableCache(){
		if(mDrawableCache != null){
			mDrawableCache.evictAll();
		}
		mDrawableCache = null;
	}

	public static LruCache<String,Drawable> getEmotionDrawableCache(){
		if(mDrawableCache == null){
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			// The lazy path sizes the cache at one sixth of the heap instead, so the limit depends
			// on which method runs first after a destroy.
			int maxSize = maxMemory / 6;
			mDrawableCache = new LruCache<String, Drawable>(maxSize);
		}
		return mDrawableCache;
	}
}
