package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * A cached piece of course data: read locally, fetched from the server, saved, and watched.
 */
public interface BaseStore<T> {

    Observable<T> query();

    void saveToDisk(T data);

    Observable<T> network();

    Observable<T> bind();
}
