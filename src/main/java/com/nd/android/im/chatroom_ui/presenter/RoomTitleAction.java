/*
 * Sets the chat screen's title from a loaded room's name. A null room leaves the current title
 * unchanged, and errors are not handled here.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 获取房间名
 */
class RoomTitleAction implements Action1 {
    final ChatRoomPresenter owner;

    RoomTitleAction(ChatRoomPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showRoomName(IChatRoom room) {
        if (room != null) {
            owner.view.getTvTitle().setText(room.getRoomInfo().getName());
        }
    }

    @Override
    public void call(Object iChatRoom) {
        showRoomName((IChatRoom) iChatRoom);
    }
}
