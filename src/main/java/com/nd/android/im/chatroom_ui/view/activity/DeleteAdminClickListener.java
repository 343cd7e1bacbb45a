/*
 * Handles a test-screen button. It collects the ids of the activity's users and asks userOperator
 * to remove their admin role in the activity's room. The request runs on the io scheduler, and
 * DeleteAdminResultAction or DeleteAdminErrorAction handles the result on the Android main thread.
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
 * Takes the admin role from the users of the invite list.
 */
class DeleteAdminClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    DeleteAdminClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        // The activity is also the Context for the toast.
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A created room and a non-empty invite list are both required; otherwise only the toast
        // shows and no request goes out.
        if (activity.room == null || activity.users == null || activity.users.isEmpty()) {
            ToastUtils.display(context, "create a room and get the invite list first");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (IChatUser user : activity.users) {
            ids.add(user.getId());
        }
        activity.userOperator.deleteAdmin(activity.room.getRoomId(), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteAdminResultAction(this), new DeleteAdminErrorAction(this));
    }
}
