/*
 * Adapts one ICache to the observable interface, deferring each call so the cache is touched only
 * on subscription, on whatever thread the subscriber chose.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

class SingleCache<K, V> implements IObsCache<K, V> {
    private ICache<K, V> mCache;

    public SingleCache(ICache<K, V> cache) {
        this.mCache = cache;
    }

    @Override
    public Observable clear() {
        return Observable.create(subscriber -> {
            mCache.clear();
            // Emits a single null item so subscribers waiting on onNext still get a signal after
            // clearing.
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<V> get(K key) {
        return Observable.defer(() -> Observable.just(mCache.get(key)));
    }

    @Override
    public Observable<V> get(K key, V defValue) {
        return Observable.defer(() -> Observable.just(mCache.get(key, defValue)));
    }

    @Override
    public Observable<V> put(K key, V value) {
        return Observable.defer(() -> Observable.just(mCache.put(key, value)));
    }

    @Override
    public Observable<V> remove(K key) {
        return Observable.defer(() -> Observable.just(mCache.remove(key)));
    }

    @Override
    public ICache<K, V> sync() {
        // Both sync views hand back the wrapped cache itself, with no added blocking layer.
        return mCache;
    }

    @Override
    public ICache<K, V> syncAlways() {
        return mCache;
    }
}
