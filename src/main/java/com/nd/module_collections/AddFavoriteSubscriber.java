/*
 * Receives the add-favorite result on the main thread and turns it into a success or failure reply
 * on CollectionsBridge. Errors are logged and reported with their message as the failure text.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddFavoriteSubscriber extends Subscriber {
    final CollectionsBridge bridge;

    AddFavoriteSubscriber(CollectionsBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable's message becomes the failure text published by replyAddFailure, so a
        // throwable with no message gives a failure without detail.
        Log.e("CollectionsComponentBridge", "addFavorite " + throwable.getMessage());
        this.bridge.replyAddFailure(throwable.getMessage());
    }

    @Override
    public void onNext(Object value) {
        this.onFavoriteAdded((Favorite)value);
    }

    /**
     * A null favorite counts as failure, with a fixed message. A non-null favorite is passed whole
     * to replyAddSuccess, which reads its id.
     */
    public void onFavoriteAdded(Favorite favorite) {
        if(favorite != null) {
            this.bridge.replyAddSuccess(favorite);
        } else {
            this.bridge.replyAddFailure("add Favorite fail!");
        }

    }
}
