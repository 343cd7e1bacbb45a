/*
 * Chat room bean whose type is fixed to ANONYMOUS by the AbstractChatRoom constructor. It adds no
 * fields or methods of its own.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 匿名聊天室
 */
public class AnonymousChatRoom extends AbstractChatRoom {

    public AnonymousChatRoom() {
        super(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
