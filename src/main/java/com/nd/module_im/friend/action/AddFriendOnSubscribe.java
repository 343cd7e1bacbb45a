/*
 * Rx source that sends one friend request, carrying the target uri and note, through _IMManager's
 * friend list and emits the boolean result. FriendAdder.addFriend subscribes to it on the io
 * scheduler, so the blocking SDK call runs off the main thread.
 */
package com.nd.module_im.friend.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class AddFriendOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final String uri;
    final String note;

    AddFriendOnSubscribe(String uri, String note) {
        this.uri = uri;
        this.note = note;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeAddRequest(Subscriber<? super Boolean> subscriber) {
        try {
            FriendRequest request = new FriendRequest();
            request.uri = uri;
            request.note = note;
            request.state = -1;
            // A thrown exception is logged and sent to onError; otherwise the boolean goes to
            // onNext. In both cases the finally block then signals completion.
            boolean addResult = _IMManager.instance.getMyFriends().addFriend(request);
            subscriber.onNext(addResult);
        } catch (Exception exp) {
            exp.printStackTrace();
            subscriber.onError(exp);
        } finally {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        subscribeAddRequest(subscriber);
    }

}
