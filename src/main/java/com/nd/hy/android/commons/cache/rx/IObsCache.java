/*
 * Observable counterpart of ICache: each operation returns an rx Observable, while sync and
 * syncAlways return a plain ICache.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

public interface IObsCache<K, V> {

    Observable clear();

    Observable<V> get(K key);

    Observable<V> get(K key, V defValue);

    Observable<V> put(K key, V value);

    Observable<V> remove(K key);

    ICache<K, V> sync();

    ICache<K, V> syncAlways();
}
