/*
 * Uses the same test as DefaultShowNameStrategy: isShowName is true only when isFromSelf is false,
 * so the user's own messages never show a name.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Group chats show the sender's name on others' messages.
 */
public class GroupShowNameStrategy implements IShowNameStrategy {
    public GroupShowNameStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShowName(ISDPMessage message) {
        return !message.isFromSelf();
    }
}
