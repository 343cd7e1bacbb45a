/*
 * Base for app launchers. The public launchApp rejects null input and delegates to the subclass's
 * _launchApp, while securityStartActivity and getUri are helpers that subclasses can use to start
 * intents and expand address placeholders.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.Context;
import android.content.Intent;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

public abstract class AbsAppLaunch {
    private static final String TAG = "AbsAppLaunch";

    public AbsAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reached only through launchApp, so implementations may assume both arguments are non-null.
     * Return false when the app could not be launched.
     */
    protected abstract boolean _launchApp(Context context, AppCategoryItem itemEntity);

    public final boolean launchApp(Context context, AppCategoryItem itemEntity) {
        if(context==null || itemEntity==null) {
            return false;
        }

        return _launchApp(context,itemEntity);
    }
    public void securityStartActivity(Context context, Intent intent) {
        try {
        	// Any exception from startActivity, such as finding no matching activity, is caught
        	// and shown as a launch-error toast instead of propagating.
        	context.startActivity(intent);
        } catch(Exception ex) {
            AppUtil.showToast(context, R.string.appbox_tip_app_launch_error);
            ex.printStackTrace();
        }
    }

    /**
     * 获取地址
     * 1、获取地址中的替换参数，替换参数说明参考UriReplaceHelper
     * 2、获取通用的替换参数
     */
    public final String getUri(String uri) {
        //获取地址中的替换参数
        uri = UriReplaceHelper.replaceUriParam(uri);
        //获取通用的替换参数
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = AppUtil.getUid();
        // Second pass: after UriReplaceHelper has filled its own placeholders, the common macro
        // replacement fills the rest with the current uid, which is 0 when no user is signed in.
        uri = UrlMacroparameterUtils.replaceUrlParam(uri,urlParamValue);

        Logger.i(TAG, "uri : " + uri);
        return uri;
    }
}
