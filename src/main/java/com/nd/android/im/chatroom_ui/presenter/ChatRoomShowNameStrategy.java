package com.nd.android.im.chatroom_ui.presenter;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.IShowNameStrategy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * In a chat room the sender's (anonymous) name shows on every message but one's own.
 */
public class ChatRoomShowNameStrategy implements IShowNameStrategy {

    public ChatRoomShowNameStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShowName(ISDPMessage message) {
        return !message.isFromSelf();
    }
}
