package com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * A conversation of a chat room: messages flow only after the room login.
 */
public interface IConversation_ChatRoom extends IConversation {
    Observable<ChatRoomLoginStatus> getLoginChatRoomObservable();

    boolean isLoginSuccess();

    void loginChatRoom();

    void logoutChatRoom();

    void subscribeChatRoomMembers();
}
