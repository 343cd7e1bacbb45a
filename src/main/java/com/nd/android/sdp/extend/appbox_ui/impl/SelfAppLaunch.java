/*
 * Launch strategy that does nothing: _launchApp always returns false without using its arguments.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 打开自己的App
 * 实现为空,不做任何事情
 */
public class SelfAppLaunch extends AbsAppLaunch{

    public SelfAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        return false;
    }
}
