/*
 * AbstractCache specialized to hold AbstractChatRoom values under String keys. It adds no
 * behaviour, and AnonymousCache and RealNameCache each build their own instance.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 房间缓存，key为房间ID
 */
public class BaseChatRoomCache extends AbstractCache<String, AbstractChatRoom> {

    public BaseChatRoomCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
