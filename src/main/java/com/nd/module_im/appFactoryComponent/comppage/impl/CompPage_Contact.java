/*
 * Registers the "contact" page for the address book screen: getPage exposes the activity by class
 * name, and goPage starts it directly, ignoring the PageUri.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.activity.ContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 通讯录
 */
public class CompPage_Contact extends CompPage_Base {
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CONTACT = "contact";

    public CompPage_Contact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.ContactActivity");
    }

    @Override 
    public String getPageName() {
       return PAGE_CONTACT;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        final Intent intent = new Intent(context, ContactActivity.class);

        // context为applicationContext时，需要加入flag
        if(context == context.getApplicationContext()){
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; only the exact
            // application context object triggers it, so an Activity context launches into the
            // caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
