/*
 * Bounded cache that evicts in insertion order. Each value costs getSize units, 1 here, against
 * sizeLimit. hardCache and queue add in step, so index 0 of each is the oldest value and key.
 * hardCache keeps values strongly reachable, since the base map holds them only through
 * WeakReference.
 */
package com.nd.android.conf.vote.cache;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FIFOMemoryCache<K,V> extends BaseMemoryCache<K, V>{

	private final AtomicInteger cacheSize;
	private final int sizeLimit;
	private final List<V> hardCache = Collections.synchronizedList(new LinkedList<V>());//不想回收的部分
	private final List<K> queue = Collections.synchronizedList(new LinkedList<K>());	//key 失败顺序 相当于LinkedHashMap
	
	public FIFOMemoryCache(int sizeLimit){
		this.sizeLimit = sizeLimit;
		cacheSize = new AtomicInteger();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void clear() {
		hardCache.clear();
		cacheSize.set(0);
		queue.clear();
		super.clear();
	}
	
	@Override
	protected Reference<V> createReference(V value) {
		return new WeakReference<V>(value);
	}
	
	protected int getSize(V value){
		return 1;
	}
	
	protected int getSizeLimit() {
		return sizeLimit;
	}
	
	@Override
	public boolean put(K key, V value) {
		boolean putState = false;
		int valueSize = getSize(value);
		int maxSize = getSizeLimit();
		int curCacheSize = cacheSize.get();
		if(valueSize < maxSize){
			while (curCacheSize + valueSize > maxSize) {
				K remkey = queue.remove(0);
				V remValue = hardCache.get(0);
				// List.remove(Object) removes the first element equal to remValue.
				if(hardCache.remove(remValue)){
					curCacheSize = cacheSize.addAndGet(-getSize(remValue));
					super.remove(remkey);
				}
			}
			hardCache.add(value);
			queue.add(key);
			cacheSize.addAndGet(valueSize);
			
			putState = true;
		}else {
			putState = false;
		}
		super.put(key, value);
		return putState;
	}
	
	@Override
	public V remove(K key) {
		// The value is read before super.remove so its strong copy can be dropped from hardCache
		// and its size subtracted.
		V value = super.get(key);
		if(value != null){
			if(hardCache.remove(value)){
				cacheSize.addAndGet(-getSize(value));
			}
		}
		return super.remove(key);
	}
	
	
}
