/*
 * After a room is created, enters it with type value 0 and the stored conversation and room ids,
 * then notifies RoomCreateNotifier.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.android.im.chatroom_ui.view.activity.room.create.RoomCreateNotifier;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomCreatedAction implements Action1<Long> {

    final CreateRoomMemberActivity activity;
    final String conversationId;
    final String roomId;

    RoomCreatedAction(CreateRoomMemberActivity activity, String conversationId, String roomId) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.roomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        // The Long item is ignored. The notification is sent even when enterChatRoom returns
        // early, for example with no network.
        ChatRoomLauncher.enterChatRoom(activity, conversationId, roomId, 0);
        RoomCreateNotifier.INSTANCE.notifyRoomCreated();
    }
}
