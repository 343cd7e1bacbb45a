/*
 * Handles the open-with entry of the web view menu. The current page URL becomes an ACTION_VIEW
 * intent so the system offers apps able to show it, and a toast explains when no app can. Missing
 * or empty URLs are ignored.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The "open in browser" entry of the web page menu: the page link opens in another app.
 */
public class ReceiveEvent_WebViewMenuOpenWith extends ReceiveEvent_Base {
    private static final String EVENT_NAME = WebViewManager.EVENT_NAME_OPEN_WITH;
    private static final String METHOD_NAME = "webViewMenuOpenWith";

    public ReceiveEvent_WebViewMenuOpenWith() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        Object url = specialParams == null ? null : specialParams.get(WebViewManager.KEY_CURRENT_URL);
        if (url == null || TextUtils.isEmpty(url.toString())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // The new-task flag is needed because the context given to the handler may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.display(context, R.string.im_chat_no_app_to_open);
        }
        return null;
    }
}
