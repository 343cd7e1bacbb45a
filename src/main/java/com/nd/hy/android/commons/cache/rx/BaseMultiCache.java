/*
 * Holds an ordered list of cache layers and looks a key up in them front to back, reporting which
 * layer answered.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@SuppressWarnings("unchecked")
class BaseMultiCache<K, V> {
    protected List<ICache<K, V>> mCacheList = new ArrayList<>();

    public BaseMultiCache(List<ICache<K, V>> cacheList) {
        this.mCacheList = cacheList;
    }

    /**
     * indexHolder[0] ends at the hit's position, e.g. 1 when the second layer answers; layers
     * after the hit are not queried.
     */
    protected V findValue(K key, int[] indexHolder) {
        indexHolder[0] = -1;
        return Observable.from(mCacheList)
                .map(cache -> {
                    indexHolder[0]++;
                    return cache.get(key);
                })
                .filter(v -> v != null)
                .toBlocking()
                .firstOrDefault(null);
    }
}
