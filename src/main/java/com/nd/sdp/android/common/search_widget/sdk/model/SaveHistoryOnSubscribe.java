/*
 * Adds one HistoryItem to the stored history for a keyword under the portal's code when the
 * Observable from SearchPortal.saveHistory is subscribed. It loads the current list, moves the
 * item to the end and writes the list back. It then sorts the in-memory list newest first and
 * emits it.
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

class SaveHistoryOnSubscribe implements Observable.OnSubscribe<SearchHistory> {

    final SearchPortal portal;
    final Context context;
    final String keyword;
    final HistoryItem item;

    SaveHistoryOnSubscribe(SearchPortal portal, Context context, String keyword, HistoryItem item) {
        this.portal = portal;
        this.context = context;
        this.keyword = keyword;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super SearchHistory> subscriber) {
        if (context == null || TextUtils.isEmpty(keyword) || item == null) {
            throw new IllegalArgumentException("historys or historys.searchHistories is null");
        }
        SearchHistory o = null;
        // A failed load is logged and treated like no history. The save then starts a new list
        // that holds only this item.
        try {
            o = HistoryStore.load(context, keyword, portal.portalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (o == null) {
                o = new SearchHistory();
                o.items = new ArrayList<HistoryItem>();
            }
            // Move the item to the end so it is stored as the latest entry.
            o.items.remove(item);
            o.items.add(item);

            // The list is saved before sorting, so the store keeps insertion order with the latest
            // entry last. The sort below only changes the order that is emitted.
            HistoryStore.save(context, keyword, portal.portalCode, o);

            Collections.sort(o.items);
            subscriber.onNext(o);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
