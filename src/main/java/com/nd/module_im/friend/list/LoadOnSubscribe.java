/*
 * Runs the loader's group load for each subscriber and then completes.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LoadOnSubscribe implements Observable.OnSubscribe<Void> {

    final BaseFriendGroupLoader loader;

    LoadOnSubscribe(BaseFriendGroupLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        loader.loadFriendGroups(subscriber);
        // onCompleted is called even when loadFriendGroups reported an error through onError.
        subscriber.onCompleted();
    }
}
