/*
 * Rx error callback for CreateRoomMemberActivity that prints the throwable's stack trace to
 * standard error, with nothing shown to the user.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogAction implements Action1<Throwable> {

    final CreateRoomMemberActivity activity;

    ErrorLogAction(CreateRoomMemberActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
