/*
 * Fetches every user of the loader's organization for one subscriber, emitting the list or the
 * error.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class UserFetchOnSubscribe implements Observable.OnSubscribe<List<User>> {

    final UserListLoader loader;

    UserFetchOnSubscribe(UserListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<User>> subscriber) {
        try {
            subscriber.onNext(loader.fetchAllUsers());
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs after both onNext and onError, so the subscriber always receives a completion
            // call.
            subscriber.onCompleted();
        }
    }
}
