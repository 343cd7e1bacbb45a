/*
 * Map-backed cache that stores each value inside a reference built by the subclass's
 * createReference. get and remove return null when the key is absent or the referent has already
 * been collected. The map is synchronized.
 */
package com.nd.android.conf.vote.cache;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class BaseMemoryCache<K, V> implements MemoryCache<K, V> {

	private final Map<K, Reference<V>> softMap = Collections.synchronizedMap(new HashMap<K, Reference<V>>());
	
	public BaseMemoryCache() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/** Creates {@linkplain Reference not strong} reference of value */
	protected abstract Reference<V> createReference(V value);

	@Override
	public V get(K key) {
		V result = null;
		Reference<V> reference = softMap.get(key);
		if (reference != null) {
			result = reference.get();
		}
		return result;
	}

	@Override
	public boolean put(K key, V value) {
		softMap.put(key, createReference(value));
		return true;
	}

	@Override
	public V remove(K key) {
		Reference<V> bmpRef = softMap.remove(key);
		return bmpRef == null ? null : bmpRef.get();
	}

	@Override
	public Collection<K> keys() {
		// Iterating a synchronizedMap view requires holding its lock, so the key set is copied
		// inside it.
		synchronized (softMap) {
			return new HashSet<K>(softMap.keySet());
		}
	}

	@Override
	public void clear() {
		softMap.clear();
	}
}
