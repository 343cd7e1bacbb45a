/*
 * Loads one page of a chat room's user list as an RxJava Observable. The constructor builds the
 * observable once. Subclasses supply doAction, which runs the query, and addListToCache, which
 * stores what the query returns. An empty or null room id gives an observable of an empty list and
 * runs no query.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class AbstractGetList<T> {
    /**
     * Upper bound on page size: a requested limit of 250 is sent as 100, while smaller or negative
     * values pass through unchanged.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private Observable<List<T>> mObservable;

    public AbstractGetList(final String roomId, final int start, final int limit) {
        if (TextUtils.isEmpty(roomId)) {
            mObservable = Observable.just(new ArrayList<T>());
        } else {
            SimpleObservable<List<T>> observable = new SimpleObservable<List<T>>() {
                @Override
                protected List<T> doRequest() throws DaoException {
                    int fixedLimit = Math.min(limit, MAX_QUERY_COUNT);
                    return doAction(roomId, start, fixedLimit);
                }
            };
            mObservable = observable.get();
        }
    }

    protected abstract List<T> doAction(String roomId, int start, int limit) throws DaoException;

    /**
     * Not called here; each subclass's doAction decides whether to call it.
     */
    protected abstract void addListToCache(List<T> list);

    public Observable<List<T>> getObservable() {
        return mObservable;
    }
}
