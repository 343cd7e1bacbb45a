package com.nd.module_im.common.utils;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LRU cache whose entries also expire a fixed time after they were put.
 */
public class ExpiringLruCache<K, V> {

    private final LruCache<K, Entry<V>> mCache;
    private final long mExpireMillis;

    private static final class Entry<V> {
        final V value;
        final long putTime;

        Entry(V value, long putTime) {
            this.value = value;
            this.putTime = putTime;
        }
    }

    /**
     * @param maxSize      the most entries kept
     * @param expireMillis how long an entry stays valid after put
     */
    public ExpiringLruCache(int maxSize, long expireMillis) {
        mCache = new LruCache<>(maxSize);
        mExpireMillis = expireMillis;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the value, or null when absent or expired (an expired entry is dropped)
     */
    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = mCache.get(key);
        if (entry == null) {
            return null;
        }
        if (isExpired(entry)) {
            mCache.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        Entry<V> old = mCache.put(key, new Entry<>(value, now()));
        return old == null ? null : old.value;
    }

    public synchronized V remove(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> old = mCache.remove(key);
        return old == null ? null : old.value;
    }

    public synchronized void evictAll() {
        mCache.evictAll();
    }

    public synchronized int size() {
        return mCache.size();
    }

    /**
     * @return the entries still valid, least recently used first
     */
    public synchronized Map<K, V> snapshot() {
        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, Entry<V>> e : mCache.snapshot().entrySet()) {
            if (!isExpired(e.getValue())) {
                result.put(e.getKey(), e.getValue().value);
            }
        }
        return result;
    }

    private boolean isExpired(Entry<V> entry) {
        return now() - entry.putTime > mExpireMillis;
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }
}
