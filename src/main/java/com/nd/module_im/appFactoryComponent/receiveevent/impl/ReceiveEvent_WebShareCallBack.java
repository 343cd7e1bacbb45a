/*
 * Handles the web-share callback event by showing the result value as a toast when it is present
 * and non-empty. Null params or an empty result show nothing, and the handler returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import com.nd.module_im.common.utils.ToastUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The web page finished a share started from its menu; the result ("result") is shown as a toast.
 */
public class ReceiveEvent_WebShareCallBack extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "webShareCallBackEvent";
    private static final String METHOD_NAME = "webShareCallBack";

    public ReceiveEvent_WebShareCallBack() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // Any object is accepted; its toString is what the user sees.
        Object result = specialParams == null ? null : specialParams.get("result");
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            ToastUtils.display(context, result.toString());
        }
        return null;
    }
}
