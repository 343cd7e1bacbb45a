/*
 * Receives the outcome of an invite request for InviteMemberActivity. A Boolean item shows the
 * success toast and closes the screen, or shows the failure toast. Completion dismisses the
 * progress dialog, and an error dismisses it and then shows a no-permission or generic failure
 * toast.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomErrorUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class InviteResultSubscriber extends Subscriber {

    final InviteMemberActivity activity;

    InviteResultSubscriber(InviteMemberActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        activity.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgress();
        if (ChatRoomErrorUtil.isNoPermissionError(e)) {
            activity.showToast(R.string.chatroom_edit_chat_room_no_permission);
        } else {
            activity.showToast(R.string.chatroom_room_create_invite_failed);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes each item is a Boolean; its value is unboxed in onInviteResult.
        onInviteResult((Boolean) o);
    }

    public void onInviteResult(Boolean result) {
        if (result) {
            activity.showToast(R.string.chatroom_room_create_invite_success);
            // The progress dialog is not dismissed here; onCompleted or onError does that.
            activity.finish();
        } else {
            activity.showToast(R.string.chatroom_room_create_invite_failed);
        }
    }
}
