/*
 * Groups the user, room and per-room member caches behind IChatRoomCache, together with the
 * current user. This constructor leaves all three cache fields null, so lookups, getters and clear
 * work only after a subclass assigns them. Member lookups go through the manager, which creates an
 * empty cache for a room it has not seen.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

public class BaseCache implements IChatRoomCache {

    //用戶缓存
    protected BaseChatRoomUserCache mUserCache;
    //多聊房间缓存
    protected BaseChatRoomCache mRoomCache;
    // 成员缓存
    protected BaseChatRoomMemberCacheManager mMemberCacheManager;
    private ChatRoomUser mCurrentUser;

    public BaseCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IChatRoomMember getChatMemberFromCache(@Nullable String centerId, String memberId) {
        // A null room id returns null at once. Any other id goes to the manager, which creates and
        // stores an empty member cache for an unseen room, so a plain lookup can add an entry.
        return centerId == null ? null : mMemberCacheManager.getCache(centerId).get(memberId);
    }

    @Override
    public IChatRoom getChatRoomFromCache(String chatRoomId) {
        return mRoomCache.get(chatRoomId);
    }

    @Override
    public IChatUser getChatUserFromCache(String userId) {
        return mUserCache.get(userId);
    }

    @NonNull
    public BaseChatRoomMemberCacheManager getMemberCacheManager() {
        return mMemberCacheManager;
    }

    /**
     * @return 当前用户，未设置时为null
     */
    @Override
    @Nullable
    public IChatUser getMyDetail() {
        return mCurrentUser;
    }

    @NonNull
    public BaseChatRoomCache getRoomCache() {
        return mRoomCache;
    }

    @NonNull
    public BaseChatRoomUserCache getUserCache() {
        return mUserCache;
    }

    public void clear() {
        mRoomCache.clear();
        mUserCache.clear();
        mMemberCacheManager.clear();
        // The current user is dropped along with all cached data.
        mCurrentUser = null;
    }

    /**
     * 设置当前用户
     *
     * @param user 当前用户
     */
    public void setCurrentUser(ChatRoomUser user) {
        if (user == null) {
            return;
        }

        // The current user is also stored in the user cache under its effective id, so
        // getChatUserFromCache finds it. A null user is ignored and leaves the previous current
        // user in place.
        mUserCache.addCache(user);
        mCurrentUser = user;
    }
}
