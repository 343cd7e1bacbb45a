/*
 * Loads the favorites of one source id for FavoriteListPresenterImpl.loadFavoriteList, running on
 * the io scheduler and emitting the list once for FavoriteListSubscriber before completing.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteListOnSubscribe implements Observable.OnSubscribe<Object> {
    final String sourceId;
    final FavoriteListPresenterImpl presenter;

    FavoriteListOnSubscribe(FavoriteListPresenterImpl presenter, String id) {
        this.presenter = presenter;
        this.sourceId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // No fetch is made if the subscription was already cancelled before the io thread ran
        // this.
        if (!subscriber.isUnsubscribed()) {
            List<Favorite> fList = new ArrayList<>();
            try {
                // A ResourceException from the fetch is passed to onError, which
                // FavoriteListSubscriber forwards to the view.
                fList = FavoriteOperator.getFavoriteList(sourceId);
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
            subscriber.onNext(fList);
            subscriber.onCompleted();
        }
    }
}
