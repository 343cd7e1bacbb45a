/*
 * Looks up whether one favorite's source is still favorited, for
 * FavoriteListPresenterImpl.checkFavoriteStatus: it wraps the source id in a one-element list,
 * calls FavoriteOperator.getFavoriteStatus and emits the ResultPostSources before completing.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteStatusOnSubscribe implements Observable.OnSubscribe<Object> {
    final FavoriteListPresenterImpl presenter;
    final Favorite favorite;

    FavoriteStatusOnSubscribe(FavoriteListPresenterImpl presenter, Favorite item) {
        this.presenter = presenter;
        this.favorite = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // The status call takes a list of source ids; here it always holds exactly one, and
            // FavoriteStatusSubscriber reads only the reply's first entry.
            List<String> sid_group = new ArrayList<>();
            sid_group.add(favorite.getSourceId());
            ResultPostSources status = FavoriteOperator.getFavoriteStatus(sid_group);
            subscriber.onNext(status);
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
