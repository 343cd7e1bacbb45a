/*
 * Loads the stored search history for one keyword under the portal's code when the Observable from
 * SearchPortal.loadHistory is subscribed. A failed or missing load is replaced by an empty
 * history. After the argument check passes, the subscriber gets one SearchHistory sorted newest
 * first and then completion.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.history.HistoryStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

class LoadHistoryOnSubscribe implements Observable.OnSubscribe<SearchHistory> {

    final SearchPortal portal;
    final Context context;
    final String keyword;

    LoadHistoryOnSubscribe(SearchPortal portal, Context context, String keyword) {
        this.portal = portal;
        this.context = context;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super SearchHistory> subscriber) {

        // A null context or an empty keyword is rejected before the store is touched.
        if (context == null || TextUtils.isEmpty(keyword)) {
            throw new IllegalArgumentException("context or uri is null");
        }

        SearchHistory o = null;

        try {
            // Load errors are only logged. The code then falls through to an empty history instead
            // of signalling onError.
            o = HistoryStore.load(context, keyword, portal.portalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (o == null) {
            o = new SearchHistory();
            o.items = new ArrayList<HistoryItem>();
        }

        // Sorts with HistoryItem.compareTo, so the entry with the largest time comes first.
        Collections.sort(o.items);
        subscriber.onNext(o);
        subscriber.onCompleted();
    }
}
