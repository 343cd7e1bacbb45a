/*
 * Bridges the create call to the cover and invite stage, carrying the entry's cover path and the
 * chosen members.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class CreateRoomSubscriber extends Subscriber<IChatRoom> {
    final CreateRoomPresenter presenter;
    final CreateRoomEntry entry;
    final List invitees;

    CreateRoomSubscriber(CreateRoomPresenter presenter, CreateRoomEntry entry, List invitees) {
        this.presenter = presenter;
        this.entry = entry;
        this.invitees = invitees;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed create reports failure with a null conversation id and a null room id.
        presenter.view.onCreateResult(false, null, null);
    }

    @Override
    public void onNext(IChatRoom chatRoom) {
        onRoomCreated(chatRoom);
    }

    public void onRoomCreated(IChatRoom room) {
        // Goes through the presenter so the follow-up subscription is stored in inviteSubscription
        // and cancel can stop it along with the create one.
        presenter.uploadCoverAndInvite(room, entry.getCoverPath(), invitees);
    }
}
