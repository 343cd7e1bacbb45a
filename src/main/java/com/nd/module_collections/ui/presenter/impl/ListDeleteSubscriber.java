/*
 * Main-thread receiver for the list screen's delete: on an item it shows the deleted-success
 * string and reports the favorite given at construction through onFavoriteDeleted; errors go to
 * the view's onError and completion does nothing.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ListDeleteSubscriber extends Subscriber<Object> {
    final Favorite favorite;
    final FavoriteListPresenterImpl presenter;

    ListDeleteSubscriber(FavoriteListPresenterImpl presenter, Favorite item) {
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
        presenter.view.onFavoriteDeleted(favorite);
    }
}
