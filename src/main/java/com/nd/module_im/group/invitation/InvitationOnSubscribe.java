/*
 * Acts as an Rx source: on subscription it fetches the invitation from the presenter's invitation
 * manager and emits it, followed by completion. If the fetch throws, it emits an error instead.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;

/**
 * 群邀请函加载事件
 */
class InvitationOnSubscribe implements Observable.OnSubscribe<Invitation> {

    final GroupInvitationPresenter presenter;

    InvitationOnSubscribe(GroupInvitationPresenter presenter1) {
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitInvitation(Subscriber<? super Invitation> subscriber) {
        try {
            Invitation invitation = presenter.invitationManager.getInvitation();
            // onNext and onCompleted are inside the try, so an exception thrown by the subscriber
            // while handling the value is also sent to onError.
            subscriber.onNext(invitation);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
            return;
        }
    }

    @Override
	public void call(Subscriber<? super Invitation> t1) {
		emitInvitation(t1);
	}
}
