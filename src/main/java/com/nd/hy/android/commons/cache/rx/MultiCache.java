/*
 * Observable view over an ordered list of cache layers. Reads take the first layer that has the
 * key and copy the value into each earlier layer. Put, remove and clear run on every layer in list
 * order and emit the last layer's result. sync() and syncAlways() lazily build blocking ICache
 * views and reuse them on later calls.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

import rx.Observable;

class MultiCache<K, V> extends BaseMultiCache<K, V> implements IObsCache<K, V> {

    /**
     * Built lazily by sync(). With one layer it ends up pointing at the same object as mSync.
     */
    private ICache<K, V> mSyncSmart;
    private ICache<K, V> mSync;

    public MultiCache(List<ICache<K, V>> cacheList) {
        super(cacheList);
    }

    @Override
    public Observable clear() {
        return Observable.from(mCacheList)
                .doOnNext(ICache::clear)
                .last();
    }

    @Override
    public Observable<V> get(K key) {
        // Emits the value, possibly null, before back-filling, so the subscriber sees it without
        // waiting for the copies; e.g. a hit at index 2 is written into layers 0 and 1 before
        // completion.
        return Observable.create(subscriber -> {

            int[] indexHolder = new int[1];
            V ret = findValue(key, indexHolder);

            subscriber.onNext(ret);

            if (ret != null && indexHolder[0] > 0) {
                final V finalRet = ret;
                Observable.from(mCacheList)
                        .limit(indexHolder[0])
                        .subscribe(cache -> cache.put(key, finalRet));
            }

            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<V> get(K key, V defValue) {
        return Observable.create(subscriber -> {

            int[] indexHolder = new int[1];
            V ret = findValue(key, indexHolder);

            if (ret != null && indexHolder[0] > 0) {
                final V finalRet = ret;
                Observable.from(mCacheList)
                        .limit(indexHolder[0])
                        .subscribe(cache -> cache.put(key, finalRet));
            }

            // Unlike get(key), the copies are made before emitting, and a miss emits defValue
            // rather than null.
            subscriber.onNext(ret != null ? ret : defValue);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<V> put(K key, V value) {
        return Observable.from(mCacheList)
                .map(cache -> cache.put(key, value))
                .last();
    }

    @Override
    public Observable<V> remove(K key) {
        return Observable.from(mCacheList)
                .map(cache -> cache.remove(key))
                .last();
    }

    @Override
    public ICache<K, V> sync() {
        // Two or more layers get a SyncSmartCache that back-fills in the background; otherwise the
        // blocking wrapper is used.
        if (mSyncSmart != null) {
            return mSyncSmart;
        }

        if (mCacheList.size() > 1) {
            mSyncSmart = new SyncSmartCache<>(mCacheList);
        }

        if (mSyncSmart == null) {
            mSyncSmart = syncAlways();
        }

        return mSyncSmart;
    }

    @Override
    public ICache<K, V> syncAlways() {
        if (mSync == null) {
            mSync = new SyncAlwaysCache();
        }
        return mSync;
    }


    /**
     * Blocking ICache that subscribes to the enclosing observables on the caller's thread and
     * returns their last item; isOutOfDate always reports false.
     */
    private class SyncAlwaysCache implements ICache<K, V> {
        @Override
        public V get(K key) {
            return MultiCache.this.get(key).toBlocking().last();
        }

        @Override
        public V get(K key, V defValue) {
            return MultiCache.this.get(key, defValue).toBlocking().last();
        }

        @Override
        public V put(K key, V value) {
            return MultiCache.this.put(key, value).toBlocking().last();
        }

        @Override
        public V remove(K key) {
            return MultiCache.this.remove(key).toBlocking().last();
        }

        @Override
        public void clear() {
            MultiCache.this.clear().subscribe();
        }

        @Override
        public boolean isOutOfDate(K key, long maxTimeDiff) {
            return false;
        }
    }
}
