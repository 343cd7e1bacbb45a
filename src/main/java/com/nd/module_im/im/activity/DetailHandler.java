/*
 * Handler that turns message codes into refresh calls on FriendDetailActivity, so work posted from
 * callbacks runs on the thread this handler was created on.
 */
package com.nd.module_im.im.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class DetailHandler extends Handler {

    final FriendDetailActivity activity;

    DetailHandler(FriendDetailActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 refreshes friend state and 1 refreshes user info; any other code does nothing.
        switch (msg.what) {
            case 0:
                activity.refreshFriendState();
                break;

            case 1:
                activity.refreshUserInfo();
                break;

            default:
                break;
        }
    }
}
