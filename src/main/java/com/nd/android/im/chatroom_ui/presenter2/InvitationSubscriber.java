/*
 * Shows loaded invitations in the view and switches it back to the list whether the load completes
 * or fails.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class InvitationSubscriber extends Subscriber<List<IChatUser>> {
    final InvitationPresenter presenter;

    InvitationSubscriber(InvitationPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.showList();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are not surfaced; the view is just returned to its list, matching the
        // showProgress call in loadInvitations.
        presenter.view.showList();
    }

    @Override
    public void onNext(List<IChatUser> iChatUsers) {
        onInvitationsLoaded(iChatUsers);
    }

    public void onInvitationsLoaded(List<IChatUser> invitations) {
        presenter.view.showMembers(invitations);
    }
}
