/*
 * Loads one page of favorites that match the current search keyword, as the body of the Observable
 * built by CollectionSearchProvider.getSearchObservable. It runs synchronously on whatever thread
 * subscribes.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchOnSubscribe implements Observable.OnSubscribe {
    final CollectionSearchProvider provider;
    final int offset;
    final int count;

    SearchOnSubscribe(CollectionSearchProvider provider, int offset, int count) {
        this.provider = provider;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * On success, emits the whole page as one list and then completes. A ResourceException is
     * logged and sent to onError instead, so onNext is never called on that path.
     */
    public void subscribe(Subscriber<? super List<Favorite>> subscriber) {
        try {
            List<Favorite> response;
            // Reads the keyword from the provider when the subscription happens, not when this
            // object was created. If a newer search changes the keyword first, that newer keyword
            // is used.
            response = FavoriteOperator.getFavoriteList(provider.keyword, offset, count);

            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (ResourceException e) {
            Log.e("CollectionsSearchProvider", "getSearchObservable " + e.getMessage().toString());
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object subscriber) {
        this.subscribe((Subscriber)subscriber);
    }
}
