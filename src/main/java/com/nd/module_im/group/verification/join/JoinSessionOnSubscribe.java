/*
 * Observable source behind loadJoinSession. When subscribed, it asks the SDK for the join session
 * of the view's group, passing the group id as a decimal string, emits the session and completes,
 * or passes any exception to onError. It blocks the subscribing thread, which loadJoinSession sets
 * to io.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.Observable;
import rx.Subscriber;

class JoinSessionOnSubscribe implements Observable.OnSubscribe{

    final GroupVerificationPresenter presenter;

    JoinSessionOnSubscribe(GroupVerificationPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeJoinSession(Subscriber<? super CsSession> subscriber) {
        try {
            CsSession csSession = MyGroups.INSTANCE.getJoinSession(presenter.view.getGroupId() + "");
            subscriber.onNext(csSession);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        subscribeJoinSession((Subscriber<? super CsSession>) o);
    }
}
