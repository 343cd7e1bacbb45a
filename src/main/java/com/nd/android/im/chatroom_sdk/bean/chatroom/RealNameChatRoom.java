/*
 * Chat room bean whose type is fixed to REAL_NAME by the AbstractChatRoom constructor. It declares
 * nothing beyond that.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实名制聊天室
 */
public class RealNameChatRoom extends AbstractChatRoom {

    public RealNameChatRoom() {
        super(ChatRoomType.REAL_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
