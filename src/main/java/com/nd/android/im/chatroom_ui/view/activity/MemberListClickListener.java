/*
 * Test-screen button that requests online members of the activity's room with the fixed arguments
 * 0 and 20. It passes the result to MembersResultAction or the error to MemberListErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the first page of online members of the created room.
 */
class MemberListClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    MemberListClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the room is needed here; the user list is not read.
        if (activity.room == null) {
            ToastUtils.display(context, "create a room first");
            return;
        }
        // The arguments never change, so each click repeats the same request.
        activity.userOperator.getOnlineMembers(activity.room.getRoomId(), 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MembersResultAction(this), new MemberListErrorAction(this));
    }
}
