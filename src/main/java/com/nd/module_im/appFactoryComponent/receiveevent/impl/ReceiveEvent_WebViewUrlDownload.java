/*
 * Handles the download event of chat web pages. The url value is queued with the system
 * DownloadManager, whose notification stays visible after completion, and a toast says the
 * download started. Empty input, a missing download service or a URI the request rejects ends the
 * call quietly with null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.app.DownloadManager;
import android.net.Uri;
import android.text.TextUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A web page opened from chat starts a download ("url"): the file is fetched by the system download manager.
 */
public class ReceiveEvent_WebViewUrlDownload extends ReceiveEvent_Base {
    private static final String EVENT_NAME = WebViewManager.IM_WEB_URL_DOWNLOAD_EVENT_NAME;
    private static final String METHOD_NAME = "webViewUrlDownload";

    public ReceiveEvent_WebViewUrlDownload() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        Object url = specialParams == null ? null : specialParams.get("url");
        if (url == null || TextUtils.isEmpty(url.toString())) {
            return null;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        Uri uri = Uri.parse(url.toString());
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The id enqueue returns is not kept, so this handler cannot later query or cancel the
        // download.
        manager.enqueue(request);
        ToastUtils.display(context, R.string.im_chat_download_started);
        return null;
    }
}
