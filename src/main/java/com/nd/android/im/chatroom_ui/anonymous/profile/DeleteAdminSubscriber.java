/*
 * Receives the single result of a remove-administrator request started by
 * MemberOperatorPresenter.deleteAdmin. It clears the presenter's pending request, then reports the
 * outcome to the presenter's view.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class DeleteAdminSubscriber extends Subscriber<List<Boolean>> {
    final MemberOperatorPresenter owner;
    final IChatRoomMember member;

    DeleteAdminSubscriber(MemberOperatorPresenter owner, IChatRoomMember member) {
        this.owner = owner;
        this.member = member;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelDeleteAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelDeleteAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
            owner.view.onDeleteAdminError(e);
        }
    }

    @Override
    public void onNext(List<Boolean> results) {
        handleDeleteAdmin(results);
    }

    /**
     * A null list, or one with any false entry, is reported as onDeleteAdminError(null). Any other
     * list, including an empty one, gives onAdminDeleted(member). For example, [true, false] fails
     * and [true] succeeds.
     */
    public void handleDeleteAdmin(List<Boolean> results) {
        // Cleared before the view is told, so a deleteAdmin started from a view callback passes
        // the presenter's guard.
        owner.cancelDeleteAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
            if (results == null || results.contains(false)) {
                owner.view.onDeleteAdminError((Throwable) null);
            } else {
                owner.view.onAdminDeleted(member);
            }
        }
    }
}
