/*
 * Builds the long-press menu for chat room messages. It implements one factory method per message
 * content type from the IM module's template. Only the audio, picture, text and video methods
 * build items. Each first checks that the message is non-null and that its parsed content type
 * matches the method, then chains MessageLongClickMenuBuilder calls. A null or mismatched message
 * yields an empty ArrayList rather than null. Every built menu includes delete; audio adds
 * speech-to-text and text adds copy.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天消息长按弹出菜单<br>
 * 菜单项通过{@code MessageLongClickMenuBuilder}来创建
 *
 */
public class ChatMessageLongClickMenus implements IMessageLongClickMenuTemplate {

    public ChatMessageLongClickMenus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Turns the message's raw content-type string into the ContentType enum, so each menu method
     * can compare against a constant with ==.
     */
    protected ContentType getMessageContentType(ISDPMessage message) {
        String type = message.getContentType();
        return ContentType.getTypeByString(type);
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
        // An empty list rather than null is returned here, so callers can iterate the result
        // without a null check.
        if (message==null || ContentType.AUDIO != getMessageContentType(message)) {
            return new ArrayList<>();
        }
        // Each buildMenuItem call adds one entry. build() returns the collected list.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemAudioToText()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message) {
        // Starts as an empty list and is replaced only when the message really is a picture.
        List<IChatListLongClickMenu> list = new ArrayList<>();
        if (message != null && ContentType.PICTURE == getMessageContentType(message)) {
            list = new MessageLongClickMenuBuilder(message)
                    .buildMenuItemDelete()
                    .build();
        }
        return list;
    }

    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message) {
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        List<IChatListLongClickMenu> list = new ArrayList<>();

        // Text messages get delete plus copy, which makes this the only menu with a copy entry.
        if (message!=null && ContentType.TEXT ==getMessageContentType(message)) {
            list = new MessageLongClickMenuBuilder(message)
                    .buildMenuItemDelete()
                    .buildMenuItemCopy()
                    .build();
        }
        return list;
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {
        List<IChatListLongClickMenu> list = new ArrayList<>();
        // The context parameter plays no part in building this menu. Only delete is offered for
        // video.
        if (message != null && ContentType.VIDEO == getMessageContentType(message)) {
            list = new MessageLongClickMenuBuilder(message)
                    .buildMenuItemDelete()
                    .build();
        }

        return list;
    }

}
