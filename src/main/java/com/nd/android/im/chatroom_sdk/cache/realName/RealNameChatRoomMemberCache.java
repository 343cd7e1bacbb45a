/*
 * Builds the member cache for one real-name chat room. After the base setup, it replaces the user
 * cache with the one held by the real-name chat room manager's cache.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实名制聊天室成员缓存
 */

public class RealNameChatRoomMemberCache extends BaseChatRoomMemberCache {


    public RealNameChatRoomMemberCache(String roomId) {
        super(roomId);
        // This runs after super(roomId), so it overwrites anything the base constructor put in
        // mUserCache. The cast holds only if the real-name manager's getCache returns a
        // RealNameCache; otherwise it throws ClassCastException.
        mUserCache = ((RealNameCache) ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(ChatRoomType.REAL_NAME).getCache()).getUserCache();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
