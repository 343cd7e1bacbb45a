/*
 * Deletes the stored history for one keyword under the portal's code when the Observable from
 * SearchPortal.removeHistory is subscribed. On success it emits true and completes. A store
 * failure is logged and passed to onError, so false is never emitted.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.history.HistoryStore;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RemoveHistoryOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final SearchPortal portal;
    final Context context;
    final String keyword;

    RemoveHistoryOnSubscribe(SearchPortal portal, Context context, String keyword) {
        this.portal = portal;
        this.context = context;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {

        // A null context or an empty keyword throws before the store is touched.
        if (context == null || TextUtils.isEmpty(keyword)) {
            throw new IllegalArgumentException("context or uri is null");
        }
        try {
            HistoryStore.remove(context, keyword, portal.portalCode);
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
