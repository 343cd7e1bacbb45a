/*
 * Observable source that sends a plain-text join request for the requester's activity. When
 * subscribed, it calls joinGroup with the activity's group id and trimmed input text on the
 * subscribing thread, emits the single result and completes. Any exception is printed and passed
 * to onError instead, so a subscriber sees either one result followed by completion, or one error.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

class GroupJoinOnSubscribe implements Observable.OnSubscribe {

    final GroupJoinRequester requester;

    GroupJoinOnSubscribe(GroupJoinRequester requester) {
        this.requester = requester;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeJoin(Subscriber<? super GroupJoinResult> subscriber) {
        try {
            GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(requester.activity.getGroupId(), requester.activity.getInputText());
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        subscribeJoin((Subscriber<? super GroupJoinResult>) o);
    }
}
