/*
 * Consumes the invitation stream. A loaded invitation is bound to the view, a null one only
 * cancels the progress state, and errors are shown. Completion and error both unsubscribe and null
 * out the presenter's invitation subscription, which marks the load as finished.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Subscriber;

/**
 * 群邀请函订阅器
 */
class InvitationSubscriber extends Subscriber<Invitation> {

    final GroupInvitationPresenter presenter;

    InvitationSubscriber(GroupInvitationPresenter presenter1) {
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        if (presenter.invitationSubscription != null) {
            presenter.invitationSubscription.unsubscribe();
            presenter.invitationSubscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.invitationSubscription != null) {
            presenter.invitationSubscription.unsubscribe();
            presenter.invitationSubscription = null;
        }
        presenter.view.showError(e);
    }

    @Override
    public void onNext(Invitation invitation) {
        onInvitation(invitation);
    }

    public void onInvitation(Invitation invitation) {
        // With the edit callback as view, binding shows a success toast and finishes the activity
        // with the invitation as its result. A null invitation only dismisses the progress dialog.
        if (invitation == null) {
            presenter.view.clearInput();
        } else {
            presenter.view.bindInvitation(invitation);
        }
    }
}
