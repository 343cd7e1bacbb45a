/*
 * Key-value cache contract: get with default, put, remove, clear, staleness check.
 */
package com.nd.hy.android.commons.cache;

public interface ICache<K, V> {

    V get(K key);

    V get(K key, V defValue);

    V put(K key, V value);

    V remove(K key);

    void clear();

    boolean isOutOfDate(K key, long maxTimeDiff);
}
