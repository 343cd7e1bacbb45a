/*
 * Handles a test-screen button. It reads the activity's room and users fields, collects the users'
 * ids, and asks the activity's userOperator to make those users admins of that room. The request
 * runs on the io scheduler, and AddAdminResultAction or AddAdminErrorAction receives the outcome
 * on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Makes the users of the invite list admins of the created room.
 */
class AddAdminClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    AddAdminClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        // The activity is also the Context used for the toast.
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Both a created room and a non-empty invite list are required; otherwise only the toast
        // shows and nothing is sent.
        if (activity.room == null || activity.users == null || activity.users.isEmpty()) {
            ToastUtils.display(context, "create a room and get the invite list first");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (IChatUser user : activity.users) {
            ids.add(user.getId());
        }
        activity.userOperator.addAdmin(activity.room.getRoomId(), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddAdminResultAction(this), new AddAdminErrorAction(this));
    }
}
