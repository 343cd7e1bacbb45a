/*
 * Click listener for the member row shown to a non-member: it shows a toast through the updater's
 * activity instead of opening anything.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Someone outside the room can't see its member list.
 */
class NonMemberClickListener implements View.OnClickListener {
    final RoomDetailViewUpdater updater;

    NonMemberClickListener(RoomDetailViewUpdater updater) {
        this.updater = updater;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // No screen is started, so the member list stays closed.
        ToastUtils.display(updater.activity, R.string.chatroom_room_not_member);
    }
}
