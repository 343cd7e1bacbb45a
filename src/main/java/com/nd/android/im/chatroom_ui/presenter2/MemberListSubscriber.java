/*
 * Receives the online member list requested by loadMembers and passes it unchanged to
 * view.showMembers. The members loading indicator is hidden on completion or error, exactly once
 * per request.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class MemberListSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    MemberListSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list goes to the view as received, with no null or empty check.
     */
    public void onMembersLoaded(List<IChatRoomMember> users) {
        presenter.view.showMembers(users);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideMembersLoading();
    }

    @Override
    public void onError(Throwable e) {
        // A failed load leaves the previous member list on screen; only the stack trace is
        // printed.
        presenter.view.hideMembersLoading();
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onMembersLoaded((List<IChatRoomMember>) o);
    }
}
