/*
 * Handles the copy entry of the web view menu. The current page URL, read with the key
 * WebViewManager defines, is put on the clipboard as plain text and a success toast is shown. With
 * no URL, nothing is copied and no toast appears.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The "copy link" entry of the web page menu: the page link goes to the clipboard.
 */
public class ReceiveEvent_WebViewMenuCopy extends ReceiveEvent_Base {
    private static final String EVENT_NAME = WebViewManager.EVENT_NAME_COPY;
    private static final String METHOD_NAME = "webViewMenuCopy";

    public ReceiveEvent_WebViewMenuCopy() {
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
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label "url" is only a description. The clipboard text is the URL string itself,
        // and it replaces whatever was on the primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url.toString()));
        ToastUtils.display(context, R.string.im_chat_copy_success);
        return null;
    }
}
