/*
 * Cache set used for real-name rooms. It fills the three fields declared by BaseCache.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomUserCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实名制聊天室缓存
 */
public class RealNameCache extends BaseCache {

    /**
     * Shares the base user and room caches with AnonymousCache. Only the member cache manager is
     * specific to real-name rooms.
     */
    public RealNameCache() {
        mUserCache = new BaseChatRoomUserCache();
        mRoomCache = new BaseChatRoomCache();
        mMemberCacheManager = new RealNameChatRoomMemberCacheManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
