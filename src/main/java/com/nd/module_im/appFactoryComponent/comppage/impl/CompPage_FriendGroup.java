/*
 * Registers the "friend_group_manager" page, exposing its activity only through getPage by class
 * name; since goPage is not overridden, the base class's empty goPage runs and direct navigation
 * opens nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_FriendGroup extends CompPage_Base {
    
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_FRIEND_GROUP = "friend_group_manager";

    public CompPage_FriendGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The activity is named by string, so a rename is not caught at compile time.
        return new PageWrapper("com.nd.module_im.activity.FriendGroupManagerActivity_OtherModule");
    }

    @Override
    public String getPageName() {
        return PAGE_FRIEND_GROUP;
    }
    
}
