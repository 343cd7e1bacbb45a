/*
 * Decides on the main thread whether a checked favorite has been removed: from the
 * ResultPostSources it reads the first FavoriteStatus and, when its fav id is zero or negative,
 * tells the presenter's itemView that the favorite was deleted.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FavoriteStatusSubscriber extends Subscriber<Object> {
    final Favorite favorite;
    final FavoriteListPresenterImpl presenter;

    FavoriteStatusSubscriber(FavoriteListPresenterImpl presenter, Favorite item) {
		this.presenter = presenter;
        this.favorite = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are dropped: a failed check calls neither view nor itemView.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object item) {
        ResultPostSources sources = (ResultPostSources)item;
        // A null reply, null list or empty list ends the check without any callback.
        if (sources != null && sources.getList() != null && !sources.getList().isEmpty()) {
            FavoriteStatus status = sources.getList().get(0);
            // a non-positive id means the item is no longer a favorite
            if (status.getFav_id() <= 0) {
                if (presenter.itemView != null) {
                    presenter.itemView.onItemDeleted(favorite);
                }
            }
        }
    }
}
