package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 通过cmp或event协议打开App
 */
public class CmpAppLaunch extends AbsAppLaunch {
    //cmp协议
    public static final String CMP_PROTOCOL = "cmp://";
    //event协议
    public static final String EVENT_PROTOCOL = "event://";

    public CmpAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isValidCmp(String address) {
        return !TextUtils.isEmpty(address) && address.toLowerCase().startsWith(CMP_PROTOCOL);
    }

    public static boolean isValidEvent(String address) {
        return !TextUtils.isEmpty(address) && address.toLowerCase().startsWith(EVENT_PROTOCOL);
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        String address = app.getAddress();

        if (isValidEvent(address)) {
            try {
                Uri uri = Uri.parse(address);
                Set<String> params = uri.getQueryParameterNames();
                MapScriptable msp = null;

                // With no query parameters the event is triggered with a null argument map.
                if (params != null && params.size() > 0) {
                    msp = new MapScriptable<>();

                    for (String key : params) {
                        msp.put(key, uri.getQueryParameter(key));
                    }
                }

                // The URI host is used as the event name.
                AppFactory.instance().triggerEvent(context, uri.getHost(), msp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            address = getUri(address);
            address = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, address);
            AppFactory.instance().goPage(context, address);
        }

        // Always reports success, even when parsing the event address throws.
        return true;
    }
}
