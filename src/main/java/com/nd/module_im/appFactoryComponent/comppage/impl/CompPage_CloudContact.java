/*
 * Registers the "cloud_contact" page for the organisation contacts screen: getPage names the
 * activity by class string, and goPage starts it directly without reading any parameters.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 企业联系人
 */
public class CompPage_CloudContact extends CompPage_Base {
    
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CLOUD_CONTACT = "cloud_contact";

    public CompPage_CloudContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.friend.activity.CloudContactActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_CLOUD_CONTACT;
    }
    
    @Override
    public void goPage(Context context, PageUri pageUri) {
    	final Intent intent = new Intent(context, CloudContactActivity.class);
    	
    	// context为applicationContext时，需要加入flag
    	if(context == context.getApplicationContext()){
    		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
    		// non-Activity context; the check matches only the exact application context object,
    		// so other non-Activity contexts get no flag.
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	
    	context.startActivity(intent);
    }
}
