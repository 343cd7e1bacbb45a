/*
 * Builds a member cache for one anonymous room, using the anonymous manager's shared user cache as
 * its user side. Members added here therefore also land in that shared user cache. The anonymous
 * manager and its cache must exist before construction.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多聊匿名模式成员缓存
 *
 */
public class AnonymousChatRoomMemberCache extends BaseChatRoomMemberCache {

    public AnonymousChatRoomMemberCache(String roomId) {
        super(roomId);
        // The cast requires the anonymous manager's getCache to return an AnonymousCache; any
        // other type throws ClassCastException.
        AnonymousCache anonymousCache = (AnonymousCache) ChatRoomManagerFactory
                .INSTANCE
                .getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getCache();
        mUserCache = anonymousCache.getUserCache();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
