/*
 * AbstractCache specialized to hold ChatRoomUser values under String keys. It adds no behaviour,
 * and each room-type cache creates a separate instance.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户缓存，key为用户ID
 */
public class BaseChatRoomUserCache extends AbstractCache<String, ChatRoomUser> {

    public BaseChatRoomUserCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
