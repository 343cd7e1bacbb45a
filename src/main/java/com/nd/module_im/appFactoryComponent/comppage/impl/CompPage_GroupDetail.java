/*
 * Opens the group detail screen for the numeric groupId in the page parameters, logging a warning
 * when no parameters are given.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 查看群详情
 */
public class CompPage_GroupDetail extends CompPage_Base {
    
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_GROUP_DETAIL = "group_detail";

    private static final String KEY_GROUP_ID = "groupId";

    public CompPage_GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public String getPageName() {
        return PAGE_GROUP_DETAIL;
    }
    
    @Override
    public void goPage(Context pContext, PageUri pageUri) {
        // Every failure is swallowed here: a missing or non-numeric groupId makes parseLong throw
        // NumberFormatException, which is printed, and no screen opens.
        try {
            Map<String, String> params = pageUri.getParam();
            if (null == params) {
            	// Null parameters only log a warning; the caller gets no other signal.
            	Logger.w("imComponent", "params is null");
            } else {
            	GroupDetailActivity.start(pContext, Long.parseLong(params.get(KEY_GROUP_ID)));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
