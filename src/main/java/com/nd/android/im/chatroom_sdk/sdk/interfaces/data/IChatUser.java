package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;

/**
 * A chat room user (real-name or anonymous).
 */
public interface IChatUser {
    String getId();

    String getName();

    String getAvatar();

    ChatRoomUserGender getGender();
}
