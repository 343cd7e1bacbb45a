/*
 * Background half of the list screen's delete: removes the favorite by its fav id through
 * FavoriteOperator, then emits a null item and completion that ListDeleteSubscriber turns into
 * view callbacks; it runs on the io scheduler set by FavoriteListPresenterImpl.delete.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class ListDeleteOnSubscribe implements Observable.OnSubscribe<Object> {
    final Favorite favorite;
    final FavoriteListPresenterImpl presenter;

    ListDeleteOnSubscribe(FavoriteListPresenterImpl presenter, Favorite item) {
		this.presenter = presenter;
        this.favorite = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            FavoriteOperator.deleteFavorite(favorite.getFavId());
        } catch (ResourceException e) {
            e.printStackTrace();
            // The ResourceException goes to onError, which ListDeleteSubscriber forwards to the
            // view.
            subscriber.onError(e);
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
    }


}
