/*
 * Rx error callback for the member selection screens. It prints the throwable's stack trace
 * through printError, which is public and can also be called directly.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SelectMemberErrorAction implements Action1<Throwable> {

    final SelectRoomMemberBaseActivity activity;

    SelectMemberErrorAction(SelectRoomMemberBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }

    public void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
