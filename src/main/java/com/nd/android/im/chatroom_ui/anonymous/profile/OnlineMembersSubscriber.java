/*
 * Receives one extra page of online members for MemberListPresenter.loadMoreMembers. It clears the
 * presenter's page subscription and passes the page to the view.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class OnlineMembersSubscriber extends Subscriber<List<IChatRoomMember>> {
    final MemberListPresenter owner;

    OnlineMembersSubscriber(MemberListPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelMemberLoad();
    }

    /**
     * Errors go to onMoreMembersLoadError, separate from the initial load's error callback.
     */
    @Override
    public void onError(Throwable e) {
        owner.cancelMemberLoad();
        if (owner.view != null) {
            owner.view.onMoreMembersLoadError(e);
        }
    }

    @Override
    public void onNext(List<IChatRoomMember> members) {
        handleOnline(members);
    }

    /**
     * The page arrives already filtered by AdminExcludeFilter and is passed on as is. Clearing
     * memberSubscription first lets the next loadMoreMembers call through.
     */
    public void handleOnline(List<IChatRoomMember> members) {
        owner.cancelMemberLoad();
        if (owner.view != null) {
            owner.view.onMoreMembersLoaded(members);
        }
    }
}
