/*
 * Wires the real-name room type: it installs RealNameCache, a room operator tagged REAL_NAME and
 * RealNameUserOperator into the fields of BaseChatRoomManager.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.cache.realName.RealNameCache;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom.BaseChatRoomOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.RealNameUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实名制聊天室管理器
 */
public class RealNameChatRoomManager extends BaseChatRoomManager<RealNameUserOperator> {

    public RealNameChatRoomManager() {
        mCache = new RealNameCache();
        // The initializer block sets mChatRoomType only after the parent constructor returns, so
        // that constructor still sees the earlier value.
        mRoomOperator = new BaseChatRoomOperator() {
            {
                mChatRoomType = ChatRoomType.REAL_NAME;
            }
        };
        mUserOperator = new RealNameUserOperator();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
