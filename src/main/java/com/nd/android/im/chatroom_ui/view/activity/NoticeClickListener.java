/*
 * Test-screen button that requests the hall notice from the chat room operator on an IO thread. It
 * passes the result to NoticeSuccessAction or the error to NoticeErrorAction on the main thread.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the hall notice.
 */
class NoticeClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    NoticeClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // No room or user list is read, so this request has no precondition.
        activity.chatRoomOperator.getHallNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeSuccessAction(this), new NoticeErrorAction(this));
    }
}
