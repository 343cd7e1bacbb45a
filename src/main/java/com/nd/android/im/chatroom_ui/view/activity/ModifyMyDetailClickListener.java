/*
 * Test-screen button that sends the activity's test key as the current user's detail, together
 * with the SECRET gender. It passes the outcome to ModifyResultAction or
 * ModifyMyDetailErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets the anonymous nickname to the test key.
 */
class ModifyMyDetailClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    ModifyMyDetailClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // No room or user list is needed, and the gender is fixed, so only the key varies between
        // runs.
        activity.userOperator.modifyMyDetail(activity.testKey, ChatRoomUserGender.SECRET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyResultAction(this), new ModifyMyDetailErrorAction(this));
    }
}
