/*
 * Routes the "queryUserDevices" page to the multi-device online activity. It either hands the
 * framework a PageWrapper naming that activity class or starts the activity directly, and it
 * ignores the page parameters on both paths.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.MultiOnlineActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 多设备listPage
 */
public class CompPage_MultiOnline extends CompPage_Base {

    private static final String PAGE_MULTI_ONLINE_SETTING = "queryUserDevices";

    public CompPage_MultiOnline() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(MultiOnlineActivity.class.getName());
    }

    @Override
    public String getPageName() {
        return PAGE_MULTI_ONLINE_SETTING;
    }

    /**
     * Starts the activity at once without reading pageUri.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        MultiOnlineActivity.start(context);
    }
}
