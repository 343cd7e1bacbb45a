/*
 * Test-screen button that asks the chat room operator for a room list in the NEW category, with
 * the fixed arguments 0 and 20. It passes the result to ChatroomListSuccessAction or
 * ChatroomListErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the first page of the newest rooms.
 */
class NewChatroomListClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    NewChatroomListClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing here depends on a room having been created, so it works right after the screen
        // opens.
        activity.chatRoomOperator.getChatRoomList(0, 20, ChatRoomCategory.NEW)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatroomListSuccessAction(this), new ChatroomListErrorAction(this));
    }
}
