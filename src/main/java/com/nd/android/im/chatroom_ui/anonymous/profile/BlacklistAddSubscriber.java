/*
 * Receives the single result of an add-to-blacklist request started by
 * MemberOperatorPresenter.addToBlacklist. It clears the presenter's pending request, then reports
 * the outcome to the presenter's view.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class BlacklistAddSubscriber extends Subscriber<List<Boolean>> {
    final MemberOperatorPresenter owner;
    final IChatRoomMember member;

    BlacklistAddSubscriber(MemberOperatorPresenter owner, IChatRoomMember member) {
        this.owner = owner;
        this.member = member;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelBlacklistAdd();
        if (owner.view != null) {
            owner.view.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelBlacklistAdd();
        if (owner.view != null) {
            owner.view.onFinished();
            owner.view.onAddBlacklistError(e);
        }
    }

    @Override
    public void onNext(List<Boolean> results) {
        handleBlacklistAdd(results);
    }

    /**
     * A null list, or one with any false entry, is reported as onAddBlacklistError(null). Any
     * other list, including an empty one, gives onBlacklistAdded(member). For example, [false]
     * fails and [true] succeeds.
     */
    public void handleBlacklistAdd(List<Boolean> results) {
        // Cleared before the view is told, so a blacklist request started from a view callback
        // passes the presenter's guard.
        owner.cancelBlacklistAdd();
        if (owner.view != null) {
            owner.view.onFinished();
            if (results == null || results.contains(false)) {
                owner.view.onAddBlacklistError((Throwable) null);
            } else {
                owner.view.onBlacklistAdded(member);
            }
        }
    }
}
