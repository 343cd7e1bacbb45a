/*
 * Click listener that opens the anonymous member list for the room id held by the updater's
 * activity, the same screen the normal member row opens.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomMemberListActivity_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The owner opens the member list, where members can be managed.
 */
class OwnerMemberClickListener implements View.OnClickListener {
    final RoomDetailViewUpdater updater;

    OwnerMemberClickListener(RoomDetailViewUpdater updater) {
        this.updater = updater;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // What the user can manage depends on the role the list screen reads, not on this
        // listener.
        ChatroomMemberListActivity_Anonymous.start(updater.activity, updater.activity.roomId);
    }
}
