/*
 * Test-screen button that requests the invitation list from the activity's user operator. It
 * routes the outcome to InviteListSuccessAction or InviteListErrorAction, and each is given this
 * listener so it can reach the activity.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the users that may be invited; they are kept for the other buttons.
 */
class InviteListClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    InviteListClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The request runs on an IO thread, and its result comes back on the main thread, where
        // the actions may touch views.
        activity.userOperator.getInvitationList(20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteListSuccessAction(this), new InviteListErrorAction(this));
    }
}
