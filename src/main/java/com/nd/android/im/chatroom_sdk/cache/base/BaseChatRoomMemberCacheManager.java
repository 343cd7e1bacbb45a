/*
 * Holds one member cache per room and creates each one lazily. getCache returns the stored cache,
 * or asks the subclass's createNewCache for a new one and stores it under that cache's room id.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 房间成员缓存管理器，key为房间ID
 * 沉淀部分通用逻辑
 *
 */
public abstract class BaseChatRoomMemberCacheManager extends AbstractCache<String, BaseChatRoomMemberCache> {

    public BaseChatRoomMemberCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    protected abstract BaseChatRoomMemberCache createNewCache(String roomId);

    @NonNull
    public BaseChatRoomMemberCache getCache(String key) {
        BaseChatRoomMemberCache chatRoomMemberCache = get(key);

        if (chatRoomMemberCache == null) {
            // A null key builds a cache for the room id "". Because get(null) always returns null,
            // every null-key call builds a fresh cache that replaces the stored "" entry.
            chatRoomMemberCache = key == null ? createNewCache("") : createNewCache(key);
            addCache(chatRoomMemberCache);
        }

        return chatRoomMemberCache;
    }
}
