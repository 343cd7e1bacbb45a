/*
 * Size-bounded map shared between threads. It keeps the most recently used entries and drops the
 * oldest once maxSize is exceeded.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small thread-safe LRU map: past the maximum size the least recently used entry goes.
 */
public class MemoryCache<K, V> {

	private final Map<K, V> mMap;

	public MemoryCache(int initSize, final int maxSize) {
		// The true flag orders entries by access, so get also counts as a use. After each put,
		// removeEldestEntry drops the least recently used entry once size exceeds maxSize. With
		// maxSize 2, a third key evicts whichever key was touched longest ago.
		mMap = new LinkedHashMap<K, V>(initSize, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxSize;
			}
		};
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * This is synchronized like every method here, because an access-ordered LinkedHashMap
	 * reorders itself even on get.
	 */
	public synchronized V get(K key) {
		return mMap.get(key);
	}

	public synchronized V put(K key, V value) {
		return mMap.put(key, value);
	}

	public synchronized V remove(K key) {
		return mMap.remove(key);
	}

	public synchronized boolean containsKey(K key) {
		return mMap.containsKey(key);
	}
}
