/*
 * Swipe-refresh listener that hands each pull straight to RoomDetailActivity.loadRoomData.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Pull-to-refresh of the room detail: loads detail, members and notice again.
 */
class RoomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RoomDetailActivity activity;

    RoomRefreshListener(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // This listener neither checks the network nor stops the spinner itself.
        activity.loadRoomData();
    }
}
