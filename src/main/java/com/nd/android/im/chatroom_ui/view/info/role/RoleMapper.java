package com.nd.android.im.chatroom_ui.view.info.role;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_ui.view.info.ChatRoomNavigator;

/**
 * Picks the room page navigator for a role: owner and admins may edit introduction and notice.
 */
public final class RoleMapper {

    private RoleMapper() {
    }

    public static ChatRoomNavigator forRole(ChatRoomMemberRole role) {
        return new ChatRoomNavigator(role == ChatRoomMemberRole.OWNER || role == ChatRoomMemberRole.ADMIN);
    }
}
