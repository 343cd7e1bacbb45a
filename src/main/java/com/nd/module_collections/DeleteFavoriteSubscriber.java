/*
 * Reports the boolean outcome of a delete to CollectionsBridge on the main thread. It keeps the
 * original parameter map so that a success reply can name the deleted favorite.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class DeleteFavoriteSubscriber extends Subscriber {
    final CollectionsBridge bridge2;
    /**
     * The same parameter map the delete request used. It is read again on success to recover the
     * id.
     */
    final MapScriptable bridge;

    DeleteFavoriteSubscriber(CollectionsBridge collectionsBridge, MapScriptable params) {
        this.bridge2 = collectionsBridge;
        this.bridge = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("CollectionsComponentBridge", "deleteFavorite " + throwable.getMessage());
        this.bridge2.replyDeleteFailure(throwable.getMessage());
    }

    @Override
    public void onNext(Object value) {
        this.onFavoriteDeleted((Boolean)value);
    }

    /**
     * On true, the id is re-read from the params and normalised the same way as in
     * DeleteFavoriteOnSubscribe, so the reply matches the id that was sent to the operator. On
     * false, a fixed failure message is published instead.
     */
    public void onFavoriteDeleted(Boolean deleted) {
        if(deleted.booleanValue()) {
            long id = Long.valueOf((String)this.bridge.get(""));
            this.bridge2.replyDeleteSuccess(String.valueOf(id));
        } else {
            this.bridge2.replyDeleteFailure("delete Favorite fail!");
        }

    }
}
