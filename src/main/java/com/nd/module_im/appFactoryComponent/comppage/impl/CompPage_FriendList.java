/*
 * Registers the "friend_list" page for the friends screen: getPage names the activity by class
 * string, while goPage starts it through FriendActivity.start and ignores the PageUri.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.activity.FriendActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友列表
 */
public class CompPage_FriendList extends CompPage_Base {
    
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_FRIEND_LIST = "friend_list";

    public CompPage_FriendList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.FriendActivity");
    }
    
    @Override 
    public String getPageName() {
       return PAGE_FRIEND_LIST;
    }
    
    @Override
    public void goPage(Context pContext, PageUri pageUri) {
    	// The context is passed through unchanged, so launching from an application context
    	// depends on how FriendActivity.start handles it.
    	FriendActivity.start(pContext);
    }
}
