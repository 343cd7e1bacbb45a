/*
 * Deletes one favorite as the body of an RxJava Observable and emits whether the deletion
 * succeeded. The favorite id is read from the parameter map held in the field named bridge.
 * CollectionsBridge.deleteFavorite subscribes it on the IO scheduler.
 */
package com.nd.module_collections;

import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class DeleteFavoriteOnSubscribe implements Observable.OnSubscribe {
    final CollectionsBridge bridge2;
    final MapScriptable bridge;

    DeleteFavoriteOnSubscribe(CollectionsBridge collectionsBridge, MapScriptable params) {
        this.bridge2 = collectionsBridge;
        this.bridge = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The result defaults to false, and it is emitted through onNext and then onCompleted once the
     * try block ends. A ResourceException from the operator is passed to onError.
     */
    public void subscribe(Subscriber<? super Boolean> subscriber) {
        if(!subscriber.isUnsubscribed()) {
            boolean result = false;
            try {
                // The id string is parsed to a long and formatted back, which normalises it; for
                // example, "0042" becomes "42". A value that is not a number throws
                // NumberFormatException, which this catch does not handle.
                long id = Long.valueOf((String)this.bridge.get(""));
                result = FavoriteOperator.deleteFavorite(String.valueOf(id));
            } catch (ResourceException e) {
                subscriber.onError(e);
            }

            subscriber.onNext(Boolean.valueOf(result));
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object subscriber) {
        this.subscribe((Subscriber)subscriber);
    }
}
