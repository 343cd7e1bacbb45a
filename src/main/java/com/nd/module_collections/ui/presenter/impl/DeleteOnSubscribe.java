/*
 * Source of the single-favorite delete pipeline in FavoritePresenterImpl: when subscribed, it
 * removes the favorite by its fav id through FavoriteOperator and signals a null item, then
 * completion, which DeleteSubscriber turns into view updates.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class DeleteOnSubscribe implements Observable.OnSubscribe<Object> {
    final Favorite favorite;
	final FavoritePresenterImpl presenter;

    DeleteOnSubscribe(FavoritePresenterImpl presenter, Favorite item) {
		this.presenter = presenter;
        this.favorite = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    /**
     * Runs on the io scheduler chosen by FavoritePresenterImpl.delete, so the blocking delete call
     * stays off the main thread.
     */
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            FavoriteOperator.deleteFavorite(favorite.getFavId());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // The emitted value is null; DeleteSubscriber uses the signal only, not the item.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
