/*
 * Routes the "setting" page to the configuration activity. It either returns a PageWrapper naming
 * that class or starts it directly from the given context.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 设置界面
 */
public class CompPage_Setting extends CompPage_Base {

    private static final String PAGE_SETTING = "setting";

    public CompPage_Setting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(ComCfgActivity.class.getName());
    }

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, ComCfgActivity.class);
        // The reference comparison is true only when the context is the application object itself,
        // since an activity is never its own application context. So only that case gets a new
        // task, and an activity caller stays in its task.
        if (context == context.getApplicationContext()) { // 在applicationContext中必须添加这个flag,否则会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
