/*
 * isShowName returns false whatever message it gets, even null, so no item in a two-person chat
 * shows a sender name.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Two-person chats show no names.
 */
public class P2PShowNameStrategy implements IShowNameStrategy {
    public P2PShowNameStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShowName(ISDPMessage message) {
        return false;
    }
}
