package com.nd.android.conf.vote.cache;

import java.util.Collection;

/** A small in-memory key-value cache. */
public interface MemoryCache<K, V> {

    boolean put(K key, V value);

    V get(K key);

    V remove(K key);

    Collection<K> keys();

    void clear();
}
