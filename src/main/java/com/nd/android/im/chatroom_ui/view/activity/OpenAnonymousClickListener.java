/*
 * Test-screen button that starts the anonymous hall screen, using the test activity as the
 * starting context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the anonymous chat room hall.
 */
class OpenAnonymousClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;

    OpenAnonymousClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the Context, so no separate context field is kept.
        ChatroomHallActivity_Anonymous.start(activity);
    }
}
