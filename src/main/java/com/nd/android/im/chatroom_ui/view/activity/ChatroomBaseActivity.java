package com.nd.android.im.chatroom_ui.view.activity;

import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the chat room screens: the up arrow of the toolbar closes the screen.
 */
public class ChatroomBaseActivity extends CommonBaseCompatActivity {

    public ChatroomBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
