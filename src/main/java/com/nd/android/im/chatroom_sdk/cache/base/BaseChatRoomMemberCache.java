/*
 * Caches one room's members by user id and feeds each added member's user into a user cache. The
 * cache is itself a value keyed by room id, so a manager can store it.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.sdp.imapp.fix.Hack;

public class BaseChatRoomMemberCache extends AbstractCache<String, ChatRoomMember> implements ICacheData<String> {

    private String mRoomId;
    /**
     * Must be assigned before addCache runs; this constructor leaves it null.
     */
    protected BaseChatRoomUserCache mUserCache;

    public BaseChatRoomMemberCache(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addCache(ChatRoomMember t) {
        if (t == null)
            return;
        super.addCache(t);

        // Runs after the member is stored, keeping the member and user caches in step. A member
        // with a null user is still cached, and the null user is skipped.
        mUserCache.addCache(t.getUser());
    }

    @Override
    public String getKey() {
        return mRoomId;
    }
}
