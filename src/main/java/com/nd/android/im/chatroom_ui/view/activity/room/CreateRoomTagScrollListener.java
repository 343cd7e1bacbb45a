/*
 * On each scroll callback, asks the activity to request data with true once the last visible row
 * is the last loaded subject.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class CreateRoomTagScrollListener extends RecyclerView.OnScrollListener {

    final CreateRoomTagActivity activity;

    CreateRoomTagScrollListener(CreateRoomTagActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
        // With no subjects the target position is 0. The check runs on every scroll event, so
        // requestData is called each time while that row stays the last visible one.
        if (lastVisibleItem == (activity.subjects.size() > 0 ? activity.subjects.size() - 1 : 0)) {
            activity.requestData(true);
        }
    }
}
