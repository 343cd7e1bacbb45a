/*
 * Callback for FriendDeleter that refreshes FriendDetailActivity's friend state once a delete
 * succeeds; cancel and failure leave the screen as it is, and no error is shown for a failed
 * delete.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.friend.action.FriendDeleter;
import com.nd.sdp.imapp.fix.Hack;

class FriendActionCallback implements FriendDeleter.DeleteFriendCallback {

    final FriendDetailActivity activity;

    FriendActionCallback(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onFaild(Exception e) {
        // no-op
    }

    @Override
    public void onSuccess() {
        activity.refreshFriendState();
    }
}
