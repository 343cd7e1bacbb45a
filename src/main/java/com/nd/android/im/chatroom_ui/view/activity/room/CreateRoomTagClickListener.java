/*
 * Click handler that asks the owning CreateRoomTagActivity to request data with false, the
 * argument for which the scroll listener passes true.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CreateRoomTagClickListener implements View.OnClickListener {

    final CreateRoomTagActivity activity;

    CreateRoomTagClickListener(CreateRoomTagActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.requestData(false);
    }
}
