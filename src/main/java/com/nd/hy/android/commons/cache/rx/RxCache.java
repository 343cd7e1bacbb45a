/*
 * Public entry point that wraps one or more ICache instances and exposes their operations as
 * observables. A single cache is served by SingleCache and several by MultiCache. Every observable
 * is then set to do its work on a default subscribe scheduler and deliver on a default observe
 * scheduler, both process-wide and replaceable. sync() and syncAlways() skip the schedulers and
 * run on the caller's thread.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxCache
 * <p>
 * 未对同一个cache加锁,由每个cache自身完成线程同步
 */
@SuppressWarnings("unchecked")
public class RxCache<K, V> implements IObsCache<K, V> {
    private IObsCache<K, V> mCache;
    /**
     * Shared by every RxCache instance; null means the default is chosen on the next getter call.
     */
    private static volatile Scheduler sSubscribeScheduler;
    private static volatile Scheduler sObserveScheduler;

    private RxCache(ICache<K, V> cache) {
        this.mCache = new SingleCache<>(cache);
    }

    private RxCache(List<ICache<K, V>> cacheList) {
        this.mCache = new MultiCache<>(cacheList);
    }

    /**
     * Rejects a null or empty array and any null element. With several caches, array order sets
     * lookup priority, and the first cache is checked first.
     */
    @SafeVarargs
    public static <K, V> RxCache<K, V> from(ICache<K, V>... caches) {
        if (caches == null || caches.length == 0) {
            throw new IllegalArgumentException("cache is empty");
        }
        for (ICache<K, V> cache : caches){
            if( cache == null){
                throw new IllegalArgumentException("cache item is null");
            }
        }
        if (caches.length == 1) {
            return new RxCache<>(caches[0]);
        } else {
            return new RxCache<>(Arrays.asList(caches));
        }
    }

    /**
     * Defaults to the Android main thread, so results are delivered there unless replaced.
     */
    public static Scheduler getObserveScheduler() {
        if (sObserveScheduler == null) {
            sObserveScheduler = AndroidSchedulers.mainThread();
        }
        return sObserveScheduler;
    }

    /**
     * Defaults to the io scheduler; passing null to the setter restores this default on next use.
     */
    public static Scheduler getSubscribeScheduler() {
        if (sSubscribeScheduler == null) {
            sSubscribeScheduler = Schedulers.io();
        }
        return sSubscribeScheduler;
    }

    public static void setDefaultObserveOn(Scheduler scheduler) {
        sObserveScheduler = scheduler;
    }

    public static void setDefaultSubscribeOn(Scheduler scheduler) {
        sSubscribeScheduler = scheduler;
    }

    @Override
    public Observable clear() {
        // The schedulers are read when the method is called, so a change affects only observables
        // created afterwards.
        return mCache
                .clear()
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key) {
        return mCache
                .get(key)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> get(K key, V defValue) {
        return mCache
                .get(key, defValue)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> put(K key, V value) {
        return mCache
                .put(key, value)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public Observable<V> remove(K key) {
        return mCache
                .remove(key)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler());
    }

    @Override
    public ICache<K, V> sync() {
        return mCache.sync();
    }

    @Override
    public ICache<K, V> syncAlways() {
        return mCache.syncAlways();
    }
}
