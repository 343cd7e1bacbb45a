/*
 * Supplies the anonymous kind of per-room member cache to the shared manager logic, which calls
 * createNewCache whenever a room has no cache yet.
 */
package com.nd.android.im.chatroom_sdk.cache.anonymous;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCacheManager;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousChatRoomMemberCacheManager extends BaseChatRoomMemberCacheManager {
    public AnonymousChatRoomMemberCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    protected BaseChatRoomMemberCache createNewCache(String roomId) {
        // Each call builds a fresh cache wired to the anonymous user cache.
        return new AnonymousChatRoomMemberCache(roomId);
    }
}
