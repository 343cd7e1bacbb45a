/*
 * Looks up a single user by id through the account client when subscribed and emits the user to
 * the subscriber. A lookup error goes to onError. The id string must parse as a long.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取用户信息异步请求
 */
class UserByIdOnSubscribe implements Observable.OnSubscribe {
    final CloudalbumMainActivity activity;
    final String userId;

    UserByIdOnSubscribe(CloudalbumMainActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeUser(Subscriber<? super User> subscriber) {
        try {
            User user = UCManager.getInstance().getUserById(Long.parseLong(this.userId), null);
            subscriber.onNext(user);
        } catch (DaoException e) {
            subscriber.onError(e);
        } finally {
            // Because this runs in finally, onCompleted follows either onNext or onError.
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object obj) {
        subscribeUser((Subscriber) obj);
    }
}
