/*
 * Handles a test-screen button. It builds a ChatRoomInfo whose name and summary are both the
 * activity's testKey and whose policy is ACCEPTABLE, then asks chatRoomOperator to create the
 * room. The request runs on the io scheduler, and CreateChatroomSuccessAction or
 * CreateChatroomErrorAction gets the outcome on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates an open room named after the test key; the room is kept for the other buttons.
 */
class CreateChatroomClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    CreateChatroomClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // No check comes before this, so every click sends a new create request, even when a room
        // was already created.
        ChatRoomInfo info = new ChatRoomInfo();
        info.setName(activity.testKey);
        info.setSummary(activity.testKey);
        info.setPolicy(ChatRoomPolicy.ACCEPTABLE);
        activity.chatRoomOperator.createChatRoom(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateChatroomSuccessAction(this), new CreateChatroomErrorAction(this));
    }
}
