/*
 * Handles a test-screen button that asks userOperator for the admin list of the activity's room.
 * The request runs on the io scheduler, and AdminListResultAction or AdminListErrorAction gets the
 * result on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the admins of the created room.
 */
class AdminListClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    AdminListClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a created room there is no room id to ask about, so only the toast shows.
        if (activity.room == null) {
            ToastUtils.display(context, "create a room first");
            return;
        }
        // The range arguments are fixed, so every click repeats the same request.
        activity.userOperator.getAdminList(activity.room.getRoomId(), 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdminListResultAction(this), new AdminListErrorAction(this));
    }
}
