/*
 * Cache set used for anonymous rooms. It fills the three fields declared by BaseCache.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomUserCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 匿名聊天室缓存
 */
public class AnonymousCache extends BaseCache {

    /**
     * The user and room caches are the shared base kinds. Only the member cache manager differs
     * from RealNameCache.
     */
    public AnonymousCache() {
        mUserCache = new BaseChatRoomUserCache();
        mRoomCache = new BaseChatRoomCache();
        // Anonymous-specific member handling is the one choice made here.
        mMemberCacheManager = new AnonymousChatRoomMemberCacheManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
