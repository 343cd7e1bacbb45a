/*
 * Contract for a store of T: local query, disk save, network fetch and bind.
 */
package com.nd.hy.ele.android.search.store.base;

import rx.Observable;

public interface BaseStore<T> {
    Observable<T> query();

    void saveToDisk(T data);

    Observable<T> network();

    Observable<T> bind();
}
