/*
 * Registers every IM page handler once in a single shared instance and sends page requests to them
 * by name. Handler names are matched without regard to case: each name is lower-cased when it is
 * stored and again when it is looked up. The constructor fills the map through initCompPage, and
 * addCompPage can add more handlers later. getPage, goPage and goPageForResult each look up the
 * handler for a PageUri and pass the call on. An unknown or null page name gives null from
 * getPage, and goPage and goPageForResult then do nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CloudContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CnfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiOnline;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_QrShow;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelNodes;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that maps lower-cased page names of the IM component to their handlers.
 */
public final class CompPageFactory {
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static CompPageFactory sInstance = null;

    /**
     * Keys are lower-cased page names, so "Chat" and "CHAT" map to the same entry.
     */
    private Map<String, ICompPage> mCompPages;

    /**
     * The map must exist before initCompPage runs, because addCompPage writes into it.
     */
    private CompPageFactory() {
        mCompPages = new HashMap<String, ICompPage>();
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null check is repeated inside the lock so that two threads that both pass the first
     * check do not each build an instance.
     */
    public static CompPageFactory getInstance() {
        if (sInstance == null) {
            synchronized (CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * These handlers are added first, so a later addCompPage call that uses one of their names is
     * ignored and cannot replace them.
     */
    private void initCompPage() {
        addCompPage(new CompPage_Chat());
        addCompPage(new CompPage_ChatList());
        addCompPage(new CompPage_ChoseContact());
        addCompPage(new CompPage_ChoseContacts());
        addCompPage(new CompPage_ChoseContacts2());
        addCompPage(new CompPage_CloudContact());
        addCompPage(new CompPage_CnfFile());
        addCompPage(new CompPage_Contact());
        addCompPage(new CompPage_DismissGroup());
        addCompPage(new CompPage_FriendGroup());
        addCompPage(new CompPage_FriendList());
        addCompPage(new CompPage_GroupDetail());
        addCompPage(new CompPage_GroupNotice());
        addCompPage(new CompPage_MultiOnline());
        addCompPage(new CompPage_PadChatList());
        addCompPage(new CompPage_QrShow());
        addCompPage(new CompPage_SelNodes());
        addCompPage(new CompPage_Setting());
    }

    /**
     * Adds a page; a name already taken keeps its first handler.
     */
    public void addCompPage(ICompPage compPage) {
        // A handler without a name is dropped, because it could never be found.
        if (compPage == null || compPage.getPageName() == null) {
            return;
        }
        // Example: a handler named "GroupDetail" is stored under "groupdetail".
        String key = compPage.getPageName().toLowerCase();
        if (!mCompPages.containsKey(key)) {
            mCompPages.put(key, compPage);
        }
    }

    private ICompPage find(PageUri pageUri) {
        String name = pageUri.getPageName();
        // The requested name is lower-cased to match the stored keys, so a PageUri asking for
        // "GROUPDETAIL" finds the handler stored as "groupdetail".
        return name == null ? null : mCompPages.get(name.toLowerCase());
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage compPage = find(pageUri);
        return compPage != null ? compPage.getPage(context, pageUri) : null;
    }

    /**
     * Nothing happens when no handler matches, so the caller gets no sign that the page was not
     * found.
     */
    public void goPage(Context context, PageUri pageUri) {
        ICompPage compPage = find(pageUri);
        if (compPage != null) {
            compPage.goPage(context, pageUri);
        }
    }

    /**
     * As with goPage, an unknown page name means the listener is never called.
     */
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        ICompPage compPage = find(pageUri);
        if (compPage != null) {
            compPage.goPageForResult(pageUri, listener);
        }
    }
}
