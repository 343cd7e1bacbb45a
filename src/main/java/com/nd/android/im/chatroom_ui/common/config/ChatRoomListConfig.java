package com.nd.android.im.chatroom_ui.common.config;

/**
 * Settings of the room lists in the hall.
 */
public final class ChatRoomListConfig {

    private ChatRoomListConfig() {
    }

    /**
     * State of the list footer.
     */
    public enum ChatRoomListMode {
        NORMAL, LOADING, NO_MORE
    }
}
