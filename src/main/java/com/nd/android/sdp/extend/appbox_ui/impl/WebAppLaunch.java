/*
 * Launches a web-type app entry. When the network is up, it expands macros in the entry's address
 * and then picks one of three ways to open it: the built-in web view, an externally configured
 * page that receives the address as a query parameter, or, for an address that is not a valid web
 * URL, a page URI through the app factory. It returns false only when the network check fails.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

import utils.AfWebViewUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class WebAppLaunch extends AbsAppLaunch {

    public WebAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem itemEntity) {
        boolean result = true;
        // Checked first so no URL work is done offline. The toast is the only feedback, and the
        // method reports false.
        if(!Tools.isNetworkAvailable(context)){
            AppUtil.showToast(context,R.string.appbox_network_error_to_set_network);
            result = false;
        }else{
            String url = itemEntity.getAddress();
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = AppUtil.getUid();
            url = UrlMacroparameterUtils.replaceUrlParam(url,urlParamValue);
            // Order matters: the uid macro is filled in first, then the component-level
            // replacement runs on the already expanded string.
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);

            //判断是否是有效的网址
            if(WebViewActivity.isValidUrl(url)){
                // An empty external page setting selects the built-in web view, which also
                // receives urlParamValue.
                if(TextUtils.isEmpty(AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE)) {
                    AfWebViewUtils.startAfWebView(context, url, itemEntity.getName(), null, true, urlParamValue);
                } else {
                    String uri = AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE;
                    if(-1 != AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE.indexOf("?")) {
                        uri += "&";
                    } else {
                        uri += "?";
                    }
                    uri += "appurl=" + Uri.encode(url);
                    AppFactory.instance().goPage(context, uri);
                }
            } else {
                // Non-web addresses are handed to the app factory as page URIs, and the result
                // stays true whatever goPage does.
                AppFactory.instance().goPage(context, url);
            }
        }
        return result;
    }
}
