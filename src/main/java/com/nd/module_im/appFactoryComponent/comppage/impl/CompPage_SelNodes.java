/*
 * Opens the multi-select organization node picker, optionally with a title and a list of already
 * selected node ids. goPage and goPageForResult parse the two parameters identically. They differ
 * only in how the picker is started. goPage unwraps the given context to an activity and uses the
 * fixed request code 1000. goPageForResult takes both the activity and the request code from the
 * callback listener.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.SelOrgNodesActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 多选部门节点
 */
public class CompPage_SelNodes extends CompPage_Base {

    /** 当前已选的节点id列表 */
    private final static String KEY_CUR_SEL_NODES = "selNodeIds";

    /** 标题 */
    private final static String KEY_TITLE = "title";

    private final static String PAGE_SEL_NODES = "orgnode_choose_multi";

    public CompPage_SelNodes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SEL_NODES;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String title = null;
        ArrayList<Long> selNodes = null;

        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            title = params.get(KEY_TITLE);

            //当前已选的节点列表
            String selNodesStr = params.get(KEY_CUR_SEL_NODES);
            // selNodeIds is comma-separated, so "12,34" becomes [12, 34]. An absent or empty value
            // leaves selNodes null rather than an empty list.
            if (!TextUtils.isEmpty(selNodesStr)) {
                String[] selNodeArray = selNodesStr.split(",");
                selNodes = new ArrayList<>();
                for (String nodeIdStr : selNodeArray) {
                    selNodes.add(StringUtils.getLong(nodeIdStr));
                }
            }

        }
        // The passed context is converted to an activity before starting the picker, with the
        // fixed request code 1000.
        SelOrgNodesActivity.start(StyleUtils.contextThemeWrapperToActivity(context), 1000, selNodes, title);
    }


    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        String title = null;
        ArrayList<Long> selNodes = null;

        Map<String, String> params = uri.getParam();
        if (params != null) {
            title = params.get(KEY_TITLE);

            //当前已选的节点列表
            String selNodesStr = params.get(KEY_CUR_SEL_NODES);
            // Same parsing as goPage: the value is split on commas and each part converted with
            // getLong, and an absent or empty value keeps selNodes null.
            if (!TextUtils.isEmpty(selNodesStr)) {
                String[] selNodeArray = selNodesStr.split(",");
                selNodes = new ArrayList<>();
                for (String nodeIdStr : selNodeArray) {
                    selNodes.add(StringUtils.getLong(nodeIdStr));
                }
            }

        }
        // Unlike goPage, the activity and request code come from the listener rather than from a
        // passed context and the fixed 1000.
        SelOrgNodesActivity.start(listener.getActivityContext(), listener.getRequestCode(),
                selNodes, title);
    }


}
