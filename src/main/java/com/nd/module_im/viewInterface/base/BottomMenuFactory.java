/*
 * Supplies the chat bottom menu: small video, camera, photo and burn entries assembled with
 * BottomMenuBuilder, with the camera action taken from the chat bottom view and the burn entry's
 * action and state taken from the burn controller.
 */
package com.nd.module_im.viewInterface.base;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class BottomMenuFactory implements IChatBottomFactory {

    private ChatBottomView bottomView;

    private BurnModeController burnOption;

    public BottomMenuFactory(ChatBottomView bottomView, BurnModeController burnOption) {
        this.bottomView = bottomView;
        this.burnOption = burnOption;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(IConversation conversation) {
        // A fresh menu list and a fresh burn action are built on every call, so the burn entry
        // reflects isBurnEnabled as it stands when the menu is requested.
        return new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(bottomView.getCameraAction())
                .enablePhoto()
                .enableBurn(burnOption.createBurnAction(), burnOption.isBurnEnabled())
                .build();
    }
}
