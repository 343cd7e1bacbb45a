/*
 * Read-only view of a chat room: its ids, online count, owner, the current user's role, info,
 * status and type.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * A chat room as the UI sees it.
 */
public interface IChatRoom {
    String getRoomId();

    /**
     * Held apart from getRoomId, so code must not assume the two values are equal.
     */
    String getConversationId();

    int getOnlineCount();

    IChatRoomMember getOwner();

    /**
     * Returns a ChatRoomMemberRole, separate from the owner returned by getOwner.
     */
    ChatRoomMemberRole getRole();

    ChatRoomInfo getRoomInfo();

    ChatRoomStatus getStatus();

    ChatRoomType getType();
}
