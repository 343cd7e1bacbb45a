/*
 * Supplies the long-press menus for messages in burn-after-reading group chats. It cuts the
 * default template's text, picture, audio and video menus down to recall and delete, and audio
 * also keeps audio-to-text. Each override first checks that the message is non-null and that its
 * content type matches the method, and returns an empty list otherwise. On a match it chains item
 * builders on a fresh MessageLongClickMenuBuilder. Other message kinds fall through to the
 * inherited default menus.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚群 菜单构建模版
 */
public class BurnGroupMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate {

    public BurnGroupMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建纯文本消息菜单
     * 撤回、删除
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        // The null test comes first so that getMessageType, which dereferences the message, is
        // never reached with null; a message whose type is not TEXT gets a new empty list.
        if (message == null || ContentType.TEXT != getMessageType(message)) {
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }

    /**
     * Pictures here lose the default's forward, net-disk, share, collection, smiley and to-do
     * items, so only recall and delete remain.
     */
    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message) {
        if (message == null || ContentType.PICTURE != getMessageType(message)) {
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }

    /**
     * 创建语音消息菜单
     * 撤回、删除、语音转文字
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
        if (message == null || ContentType.AUDIO != getMessageType(message)) {
            return new ArrayList<>();
        }
        // Audio is the only burn group type that keeps an extra item, audio-to-text, chained after
        // recall and delete.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .buildMenuItemAudioToText()
                .build();
    }


    /**
     * 创建视频消息菜单
     * 撤回、删除
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {
        if (message == null || ContentType.VIDEO != getMessageType(message)) {
            return new ArrayList<>();
        }
        // The default video menu's forward, save and collection items are not built, so the
        // context argument plays no part in this result.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }
}
