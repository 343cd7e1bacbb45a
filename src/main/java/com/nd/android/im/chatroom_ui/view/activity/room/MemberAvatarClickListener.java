package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A member avatar on the detail screen does what the member row does for the user's role.
 */
class MemberAvatarClickListener implements View.OnClickListener {
    final RoomDetailActivity activity;

    MemberAvatarClickListener(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.memberContainer.performClick();
    }
}
