/*
 * Fetches the favorites carrying one tag for FavoriteListPresenterImpl.loadFavoritesByTag, on the
 * io scheduler, and emits the list once for TagListSubscriber before completing.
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

class TagListOnSubscribe implements Observable.OnSubscribe<Object> {
    final String tag;
    final FavoriteListPresenterImpl presenter;

    TagListOnSubscribe(FavoriteListPresenterImpl presenter, String t) {
        this.presenter = presenter;
        this.tag = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // No fetch is made if the subscriber was cancelled before this ran on the io thread.
        if (!subscriber.isUnsubscribed()) {
            List<Favorite> fList = new ArrayList<>();
            try {
                fList = FavoriteOperator.getFavoriteListByTag(tag);
            } catch (ResourceException e) {
                e.printStackTrace();
                // The fetch failure reaches TagListSubscriber, which passes it to the view's
                // onError.
                subscriber.onError(e);
            }
            subscriber.onNext(fList);
            subscriber.onCompleted();
        }
    }


}
