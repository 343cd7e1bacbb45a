/*
 * Maps the "pad_chat_list" page name to a PageWrapper that names the pad chat activity by its
 * fully qualified class name.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * pad会话列表Page
 */
public class CompPage_PadChatList extends CompPage_Base {

    private final static String PAGE_PAD_CHAT_LIST = "pad_chat_list";

    public CompPage_PadChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The name is a string literal, so moving or renaming the activity will not be caught at
        // compile time.
        return new PageWrapper("com.nd.module_im.im.activity.PadChatActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_PAD_CHAT_LIST;
    }

}
