package com.nd.android.im.chatroom_ui.view.info;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.RoomIntroActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the introduction and notice pages of a room, editable or read-only by the user's role.
 */
public class ChatRoomNavigator {
    private final boolean editable;

    public ChatRoomNavigator(boolean editable) {
        this.editable = editable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Opens the room introduction. Room ids are numeric; any other id opens nothing.
     */
    public void openChat(Context context, String roomId) {
        try {
            RoomIntroActivity.start3(context, Long.parseLong(roomId), editable);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the room notice.
     */
    public void leaveChat(Context context, String roomId) {
        try {
            RoomNoticeActivity.start(context, Long.parseLong(roomId), editable);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
