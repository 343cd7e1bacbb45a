/*
 * Handles the share entry of the web view menu. The current page title and URL become a plain-text
 * send intent for the contact picker screen, where the user chooses who gets them.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.content.Intent;
import android.text.TextUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The "share" entry of the web page menu: the page link goes to a contact the user picks.
 */
public class ReceiveEvent_WebViewMenuShare extends ReceiveEvent_Base {
    private static final String EVENT_NAME = WebViewManager.EVENT_NAME_SHARE;
    private static final String METHOD_NAME = "webViewMenuShare";

    public ReceiveEvent_WebViewMenuShare() {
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
        // specialParams is non-null here, since a null map already returned through the url check
        // above.
        Object title = specialParams.get(WebViewManager.KEY_CURRENT_TITLE);
        // With title "T" and URL "U" the text is "T\nU"; a missing or empty title leaves just "U".
        String text = title == null || TextUtils.isEmpty(title.toString()) ? url.toString()
                : title + "\n" + url;
        Intent intent = new Intent(context, ShareInSelectContactActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
