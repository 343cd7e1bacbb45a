/*
 * Callback for FriendAdder that reacts only to failure, handing the exception to
 * FriendDetailActivity.showError; cancel and success leave the screen unchanged.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.friend.action.FriendAdder;
import com.nd.sdp.imapp.fix.Hack;

class ErrorReportCallback implements FriendAdder.AddFriendCallback {

    final FriendDetailActivity activity;

    ErrorReportCallback(FriendDetailActivity activity) {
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
        activity.showError(e);
    }

    @Override
    public void onSuccess() {
        // no-op
    }
}
