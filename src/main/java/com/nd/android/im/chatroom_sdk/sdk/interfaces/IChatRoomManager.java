/*
 * Groups the cache, room operator and user operator of one room type. AnonymousChatRoomManager and
 * RealNameChatRoomManager supply these through BaseChatRoomManager.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;

/**
 * Cache and operators of one room type.
 */
public interface IChatRoomManager {
    IChatRoomCache getCache();

    IChatRoomOperator getChatRoomOperator();

    IChatRoomUserOperator getChatRoomUserOperator();
}
