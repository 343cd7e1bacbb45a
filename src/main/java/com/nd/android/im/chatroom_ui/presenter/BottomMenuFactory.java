/*
 * Builds the chat room's bottom function menu with small video, camera and photo entries. The
 * camera entry takes its action from the owning presenter's bottom view, so the presenter's view
 * must be available when getMenus is called. The conversation argument is not consulted.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天室的底部按钮工厂，用于生成底部按钮
 */
class BottomMenuFactory implements IChatBottomFactory {
    final ChatRoomPresenter owner;

    BottomMenuFactory(ChatRoomPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        return new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(owner.view.getBottomView().getCameraAction())
                .enablePhoto()
                .build();
    }
}
