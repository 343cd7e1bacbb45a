/*
 * Wires the anonymous room type: it installs AnonymousCache, a room operator tagged ANONYMOUS and
 * AnonymousUserOperator into the fields of BaseChatRoomManager.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.cache.anonymous.AnonymousCache;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom.BaseChatRoomOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.AnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 匿名聊天室管理器
 */
public class AnonymousChatRoomManager extends BaseChatRoomManager<AnonymousUserOperator> {

    public AnonymousChatRoomManager() {
        mCache = new AnonymousCache();
        // An anonymous subclass whose initializer block runs after the BaseChatRoomOperator
        // constructor. Code in that constructor therefore does not yet see ANONYMOUS in
        // mChatRoomType.
        mRoomOperator = new BaseChatRoomOperator() {
            {
                mChatRoomType = ChatRoomType.ANONYMOUS;
            }
        };
        mUserOperator = new AnonymousUserOperator();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
