/*
 * Runs the add-favorite request for an RxJava Observable. The request parameters are held in the
 * field named bridge and passed to FavoriteOperator.addFavorite, and the outcome goes to the
 * subscriber. CollectionsBridge.addFavorite creates it and subscribes it on the IO scheduler, so
 * the blocking call runs off the main thread.
 */
package com.nd.module_collections;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class AddFavoriteOnSubscribe implements Observable.OnSubscribe {
    final CollectionsBridge bridge2;
    final MapScriptable bridge;

    AddFavoriteOnSubscribe(CollectionsBridge collectionsBridge, MapScriptable params) {
        this.bridge2 = collectionsBridge;
        this.bridge = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing if the subscriber has already unsubscribed. A ResourceException or DaoException
     * from the operator is passed to onError. A normal return is delivered through onNext,
     * followed by onCompleted.
     */
    public void subscribe(Subscriber<? super Favorite> subscriber) {
        if(!subscriber.isUnsubscribed()) {
            Favorite result = null;

            try {
                result = FavoriteOperator.addFavorite(this.bridge);
            } catch (ResourceException e) {
                subscriber.onError(e);
            } catch (DaoException e) {
                subscriber.onError(e);
            }

            subscriber.onNext(result);
            subscriber.onCompleted();

        }
    }

    /**
     * The class implements the raw OnSubscribe type, so RxJava calls this method with an Object.
     * It casts the argument and forwards it to the typed subscribe method.
     */
    @Override
    public void call(Object subscriber) {
        this.subscribe((Subscriber)subscriber);
    }
}
