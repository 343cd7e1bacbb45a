/*
 * Test-screen button that renames the activity's room and sends the whole room object to the chat
 * room operator. It passes the outcome to ModifyChatroomSuccessAction or
 * ModifyChatroomErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renames the created room.
 */
class ModifyChatroomClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    ModifyChatroomClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.room == null) {
            ToastUtils.display(context, "create a room first");
            return;
        }
        // The name is written into the local room info before the request is made. It is testKey,
        // an underscore and the current millis, e.g. key t at 12345 ms gives t_12345, so each
        // click sends a new name unless two clicks fall in the same millisecond.
        activity.room.getRoomInfo().setName(activity.testKey + "_" + System.currentTimeMillis());
        activity.chatRoomOperator.modifyChatRoom(activity.room)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyChatroomSuccessAction(this), new ModifyChatroomErrorAction(this));
    }
}
