/*
 * Rx source that removes one friend by user id through _IMManager's friend list and emits the
 * SDK's boolean result. FriendDeleter.deleteFriend subscribes to it on io, so the call stays off
 * the main thread.
 */
package com.nd.module_im.friend.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class RemoveFriendOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final String userId;

    RemoveFriendOnSubscribe(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void removeFriend(Subscriber<? super Boolean> subscriber) {
        try {
            // Exceptions are logged and sent to onError. In both cases completion is then
            // signalled from the finally block.
            boolean deleteResult = _IMManager.instance.getMyFriends().removeFriend(userId);
            subscriber.onNext(deleteResult);
        } catch (Exception exp) {
            exp.printStackTrace();
            subscriber.onError(exp);
        } finally {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        removeFriend(subscriber);
    }

}
