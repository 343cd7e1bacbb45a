/*
 * Supplies the long-press menus for messages in burn-after-reading one-to-one chats. It reduces
 * the text, picture, audio and video menus of the default template to recall followed by delete.
 * The picture, audio and video overrides return an empty list for a null message or one of another
 * content type before building. Other message kinds keep the inherited default menus.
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
 * 阅后即焚单聊 菜单构建模版
 */
public class BurnP2PMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate {

    public BurnP2PMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 纯文本菜单：撤回、删除
     *
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }

    /**
     * Pictures get the same two items as in the burn group template.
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
     * 语音菜单
     * 撤回，删除
     *
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
        if (message == null || ContentType.AUDIO != getMessageType(message)) {
            return new ArrayList<>();
        }
        // Unlike the burn group template, audio here has no audio-to-text item, so all four
        // overrides in this class build the same recall-then-delete chain.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }

    /**
     * 视频菜单
     * 撤回，删除
     *
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {
        // Video drops the default's save item, so the context argument has no effect on the items
        // built.
        if (message == null || ContentType.VIDEO != getMessageType(message)) {
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }
}
