package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/**
 * A user inside a room, with his role there.
 */
public interface IChatRoomMember extends IChatUser {
    ChatRoomMemberRole getRole();
}
