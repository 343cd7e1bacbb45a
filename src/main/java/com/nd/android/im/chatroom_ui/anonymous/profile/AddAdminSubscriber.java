/*
 * Receives the single result of an add-administrator request started by
 * MemberOperatorPresenter.addAdmin. It clears the presenter's pending request, then reports the
 * outcome to the presenter's view.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class AddAdminSubscriber extends Subscriber<List<Boolean>> {
    final MemberOperatorPresenter owner;
    final IChatRoomMember member;

    AddAdminSubscriber(MemberOperatorPresenter owner, IChatRoomMember member) {
        this.owner = owner;
        this.member = member;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelAddAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelAddAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
            owner.view.onAddAdminError(e);
        }
    }

    @Override
    public void onNext(List<Boolean> results) {
        handleAddAdmin(results);
    }

    /**
     * A null list, or one holding any false entry, counts as failure and is reported with a null
     * throwable. An empty list has no false entry, so it counts as success. For example, [true,
     * false] gives onAddAdminError(null), while [true] gives onAdminAdded(member).
     */
    public void handleAddAdmin(List<Boolean> results) {
        // Cancelling before the view callbacks clears the presenter's subscription field. This
        // way, a new addAdmin made from inside a callback is not rejected by the busy check.
        owner.cancelAddAdmin();
        if (owner.view != null) {
            owner.view.onFinished();
            if (results == null || results.contains(false)) {
                owner.view.onAddAdminError((Throwable) null);
            } else  {
                owner.view.onAdminAdded(member);
            }
        }
    }
}
