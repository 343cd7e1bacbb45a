package com.nd.android.im.chatroom_sdk.interfaces;

/**
 * Room operations sent over the IM transport layer.
 */
public interface ITransportOperation {
    void loginChatRoom(String roomID);

    void logoutChatRoom(String roomID);

    void subscribeChatRoomMembers(String roomID);
}
