/*
 * Blocking ICache over several layers that answers reads synchronously from the first layer
 * holding the key and copies the hit into earlier layers in the background. Writes, removals and
 * clears run on each layer in order on the caller's thread.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 自动同步数据
 */
@SuppressWarnings("unchecked")
class SyncSmartCache<K, V> extends BaseMultiCache<K, V> implements ICache<K, V> {

    public SyncSmartCache(List<ICache<K, V>> cacheList) {
        super(cacheList);
    }

    @Override
    public void clear() {
        Observable.from(mCacheList).subscribe(ICache::clear);
    }

    @Override
    public V get(K key) {
        int[] indexHolder = new int[1];
        V ret = findValue(key, indexHolder);

        if (ret != null && indexHolder[0] > 0) {
            final V finalRet = ret;
            // The copy runs on the io scheduler, so get returns before earlier layers are updated;
            // a hit at index 0 needs no copy.
            Observable.from(mCacheList)
                    .subscribeOn(Schedulers.io())
                    .limit(indexHolder[0])
                    .map(cache -> cache.put(key, finalRet)).subscribe();
        }

        return ret;
    }

    @Override
    public V get(K key, V defValue) {
        int[] indexHolder = new int[1];
        V ret = findValue(key, indexHolder);

        if (ret != null) {
            if(indexHolder[0] > 0){
                final V finalRet = ret;
                Observable.from(mCacheList)
                        .subscribeOn(Schedulers.io())
                        .limit(indexHolder[0]).map(cache -> cache.put(key, finalRet)).subscribe();
            }
        }else{
            ret = defValue;
        }

        return ret;
    }

    @Override
    public V put(K key, V value) {
        // Returns the given value, not any layer's previous value.
        Observable.from(mCacheList).doOnNext(cache -> cache.put(key, value)).subscribe();
        return value;
    }

    @Override
    public V remove(K key) {
        // Blocks until each layer has removed the key and returns what the last layer reported.
        return Observable.from(mCacheList)
                .map(cache -> cache.remove(key))
                .toBlocking()
                .last();
    }

    @Override
    public boolean isOutOfDate(K key, long maxTimeDiff) {
        return false;
    }
}
