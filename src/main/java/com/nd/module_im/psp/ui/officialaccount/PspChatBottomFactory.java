/*
 * Gives the official-account chat a bottom bar with the photo function alone; getMenus builds a
 * fresh list on each call and ignores which conversation it is for, so every account gets the same
 * bar.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Bottom functions of the chat with an official account: pictures only.
 */
class PspChatBottomFactory implements IChatBottomFactory {

    final PspChatPresenter presenter;

    PspChatBottomFactory(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IBottomFunction> getMenus(IConversation conversation) {
        return new BottomMenuBuilder().enablePhoto().build();
    }
}
