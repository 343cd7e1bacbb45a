/*
 * Serves as the Rx error callback for the chat room presenter. It only prints the throwable's
 * stack trace and changes no UI or presenter state.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final ChatRoomPresenter owner;

    ErrorAction(ChatRoomPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable) throwable);
    }
}
