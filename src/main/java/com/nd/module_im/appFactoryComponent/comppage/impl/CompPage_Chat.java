/*
 * Maps the "chat" page name to the chat screen: getPage names the activity class by string, and
 * goPage hands the caller's parameters to a shared helper that opens the chat.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 发起聊天
 */
public class CompPage_Chat extends CompPage_Base {
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CHAT = "chat";

    public CompPage_Chat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The activity is named as a string, so renaming that class breaks this lookup without a
        // compile error.
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");

    }

    @Override
	public String getPageName() {
		
		return PAGE_CHAT;
	}
    
    @Override
    public void goPage(Context context, PageUri pageUri) {
    	ActivityUtil.gotoChatActivityFromOtherModule(context, pageUri.getParam());
    	
    }
}
