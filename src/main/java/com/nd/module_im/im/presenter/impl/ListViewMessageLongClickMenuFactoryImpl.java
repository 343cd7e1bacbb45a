/*
 * Turns one list of BaseLongClickMenu entries into a full message menu template. newTemplate
 * returns a DefaultMessageLongClickMenuTemplate in which every create...Menus override answers
 * with the same entries, whatever the message. Subclasses only supply getMenus; the message and
 * context handed to the template play no part.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A menu factory that offers the same fixed entries (getMenus) for every kind of message.
 */
public abstract class ListViewMessageLongClickMenuFactoryImpl implements IMessageLongClickMenuTemplate.Factory {

    public ListViewMessageLongClickMenuFactoryImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called anew for every menu request rather than once per template, so a subclass may return a
     * different list each time. Returning null is allowed and yields an empty menu.
     */
    public abstract List<BaseLongClickMenu> getMenus();

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        return new DefaultMessageLongClickMenuTemplate() {
            // Builds a fresh list on each call, so a caller can add or remove entries without
            // touching the subclass's list. The copy also gives the wider element type
            // IChatListLongClickMenu, which a List of BaseLongClickMenu cannot be passed as
            // directly.
            private List<IChatListLongClickMenu> menus() {
                List<IChatListLongClickMenu> list = new ArrayList<>();
                List<BaseLongClickMenu> menus = getMenus();
                if (menus != null) {
                    list.addAll(menus);
                }
                return list;
            }

            // Each message kind below returns the same entries. Any hook not overridden here keeps
            // the behaviour of DefaultMessageLongClickMenuTemplate.
            @Override
            public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createRichMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message) {
                return menus();
            }

            @Override
            public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
                return menus();
            }

            // Video is the only kind whose hook also receives a context; the context is ignored,
            // like the message.
            @Override
            public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {
                return menus();
            }
        };
    }
}
