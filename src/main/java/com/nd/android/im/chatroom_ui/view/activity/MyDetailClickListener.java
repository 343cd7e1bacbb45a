/*
 * Test-screen button that requests the current user's detail from the user operator without
 * needing a room. It passes the result to MyDetailSuccessAction or the error to
 * MyDetailErrorAction.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the anonymous profile of the current user.
 */
class MyDetailClickListener implements View.OnClickListener {
    final ChatroomTestActivity activity;
    final Context context;

    MyDetailClickListener(ChatroomTestActivity activity) {
        this.activity = activity;
        this.context = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The work runs on an IO thread and the actions run on the main thread.
        activity.userOperator.getMyDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDetailSuccessAction(this), new MyDetailErrorAction(this));
    }
}
