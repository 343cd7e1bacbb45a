/*
 * Registers the "chat_list" page for the recent-conversations screen and exposes two static
 * lookups that read its entries from the app's page configuration. Both lookups fetch the
 * configuration bean by the fixed component id and return null when no bean is registered or the
 * property is absent.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 会话列表页
 */
public class CompPage_ChatList extends CompPage_Base {
	/** 输入的 path(页面名) 字符串 */
	private static final String PAGE_CHAT_LIST = "chat_list";

    /** 配置文件中配置的 id */
    private static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/chat_list";

    public CompPage_ChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.im.activity.RecentContactActivity");
    }
    
    @Override 
    public String getPageName() {
       return PAGE_CHAT_LIST;
    }

    /**
     * Returns the page to open when a contact is tapped, as configured under "im_contact_click";
     * callers must handle a null result.
     */
    public static PageUri getContactClickPageUri() {

        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (null != configBean) {
            return configBean.getPropertyPageUri("im_contact_click", null);
        }
        return null;
    }

    /**
     * Returns the configured resource name for the more icon, or null when it is not configured.
     */
    public static String getMoreIconResName() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (null != configBean) {
            return configBean.getProperty("im_recent_more_icon", null);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The incoming PageUri is ignored; this screen is started without parameters.
        RecentContactActivity.start(context);
    }
}
