/*
 * Test-screen button that asks the chat room operator for the subject list with fixed arguments.
 * It passes the result to SubjectListSuccessAction or the error to SubjectListErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the first page of room subjects.
 */
class SubjectListClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    SubjectListClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The request runs on an IO thread and the actions run on the main thread; no room is
        // needed first.
        activity.chatRoomOperator.getSubjectList(0, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubjectListSuccessAction(this), new SubjectListErrorAction(this));
    }
}
