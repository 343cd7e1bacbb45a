/*
 * Receives the single-favorite delete result on the main thread and relays it to the
 * FavoritePresenterImpl's view: an error goes to onError, while a delivered item shows the
 * deleted-success string and calls onDeleted with the favorite held from construction.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteSubscriber extends Subscriber<Object> {
    final Favorite favorite;
	final FavoritePresenterImpl presenter;

    DeleteSubscriber(FavoritePresenterImpl presenter, Favorite item) {
		this.presenter = presenter;
        this.favorite = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(e);
    }

    @Override
    public void onNext(Object item) {
        presenter.view.showError(R.string.collections_deleted_success);
        presenter.view.onDeleted(favorite);
    }
}
