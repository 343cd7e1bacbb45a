/*
 * Error handler for the room-update stream started in loadAll. It only prints the stack trace.
 * Since Rx stops a stream after onError, no further room updates reach RoomDetailAction once this
 * has run.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final ChatRoomInfoPresenter presenter;

    ErrorAction(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is shown to the user; the view keeps whatever it last displayed.
     */
    public void onRoomError(Throwable ret) {
        ret.printStackTrace();
    }

    @Override
    public void call(Object o) {
        onRoomError((Throwable) o);
    }
}
