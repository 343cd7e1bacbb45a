/*
 * Receives the single result of a kick request started by MemberOperatorPresenter.kick. It clears
 * the presenter's pending request, then reports the outcome to the presenter's view.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class KickSubscriber extends Subscriber<List<Boolean>> {
    final MemberOperatorPresenter owner;
    final IChatRoomMember member;

    KickSubscriber(MemberOperatorPresenter owner, IChatRoomMember member) {
        this.owner = owner;
        this.member = member;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelKick();
        if (owner.view != null) {
            owner.view.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelKick();
        if (owner.view != null) {
            owner.view.onFinished();
            owner.view.onKickError(e);
        }
    }

    @Override
    public void onNext(List<Boolean> results) {
        handleKick(results);
    }

    /**
     * A null list, or one holding any false entry, is reported as onKickError(null). Any other
     * list, including an empty one, gives onKicked(member). For example, [false] fails and [true]
     * succeeds.
     */
    public void handleKick(List<Boolean> results) {
        // Cleared before the view is told, so a kick started from a view callback passes the
        // presenter's guard.
        owner.cancelKick();
        if (owner.view != null) {
            owner.view.onFinished();
            if (results == null || results.contains(false)) {
                owner.view.onKickError((Throwable) null);
            } else {
                owner.view.onKicked(member);
            }
        }
    }
}
