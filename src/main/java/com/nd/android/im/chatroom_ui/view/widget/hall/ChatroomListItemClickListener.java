package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Enters the room a hall list item shows.
 */
class ChatroomListItemClickListener implements View.OnClickListener {
    final ChatroomListItemBaseView listItem;

    ChatroomListItemClickListener(ChatroomListItemBaseView listItem) {
        this.listItem = listItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing to open before the item has been bound to a room.
        if (listItem.room == null) {
            return;
        }
        ChatRoomLauncher.enterChatRoom(v.getContext(), listItem.room.getConversationId(),
                listItem.room.getRoomId(), listItem.room.getType().getValue());
    }
}
