/*
 * Click listener that opens the anonymous member list for the room id held by the updater's
 * activity.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomMemberListActivity_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A member opens the member list.
 */
class NormalMemberClickListener implements View.OnClickListener {
    final RoomDetailViewUpdater updater;

    NormalMemberClickListener(RoomDetailViewUpdater updater) {
        this.updater = updater;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // This starts the same screen as the owner listener; that screen reads the user's role
        // from the cache itself.
        ChatroomMemberListActivity_Anonymous.start(updater.activity, updater.activity.roomId);
    }
}
