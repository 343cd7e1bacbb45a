/*
 * Supplies the bottom function list for a chat screen. getMenus ignores the conversation it is
 * given and always answers with the photo and small-video entries only.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The bottom functions of a burn-after-reading chat: pictures and short videos only.
 */
public class ChatBottomFactoryImpl implements IChatBottomFactory {

    public ChatBottomFactoryImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IBottomFunction> getMenus(IConversation conversation) {
        // A new builder is made on every call, so each caller gets its own list, and no
        // conversation can change what it contains.
        return new BottomMenuBuilder()
                .enablePhoto()
                .enableSmallVideo()
                .build();
    }
}
