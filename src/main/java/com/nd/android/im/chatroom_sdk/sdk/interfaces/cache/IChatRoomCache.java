package com.nd.android.im.chatroom_sdk.sdk.interfaces.cache;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * Memory cache of rooms, users and members of one room type.
 */
public interface IChatRoomCache {
    IChatRoomMember getChatMemberFromCache(String centerId, String memberId);

    IChatRoom getChatRoomFromCache(String chatRoomId);

    IChatUser getChatUserFromCache(String userId);

    IChatUser getMyDetail();
}
