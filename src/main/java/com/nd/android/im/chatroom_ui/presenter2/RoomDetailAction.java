/*
 * Handles each room emitted by the room-update stream started in loadAll. A null room tells the
 * view the room was removed, and any other room is shown. It does not check the room's id and does
 * not update presenter.room.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomDetailAction implements Action1 {
    final ChatRoomInfoPresenter presenter;

    RoomDetailAction(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomDetail(IChatRoom serverRoom) {
        // A null emission is treated as the room no longer existing, as in the removal path.
        if (serverRoom == null) {
            presenter.view.onRoomRemoved();
        } else {
            presenter.view.showRoom(serverRoom);
        }
    }

    @Override
    public void call(Object o) {
        onRoomDetail((IChatRoom) o);
    }
}
