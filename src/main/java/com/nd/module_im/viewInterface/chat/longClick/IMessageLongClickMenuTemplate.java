/*
 * Builds the long-press menu entries for each kind of chat message, with one method per message
 * kind. Each method takes the pressed message and returns the entries for it. A chat list gets a
 * template from the nested Factory and calls the method that matches the message's kind.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import java.util.List;

public interface IMessageLongClickMenuTemplate {
    List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createFileMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createRichMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createTextMenus(ISDPMessage message);

    /**
     * Video is the only kind whose method also receives a Context.
     */
    List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message);

    /**
     * Makes the menu template a chat list uses for the message it is asked about.
     */
    interface Factory {
        /**
         * Called by a chat list to obtain the template it builds message menus with.
         */
        IMessageLongClickMenuTemplate newTemplate();
    }
}
