/*
 * Passes a scanned QR code's text to the IM QR-code handling, which decides from the content what
 * to open. The handler is not synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.qrcode.QrcodeOperation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A scanned QR code's text ("content") is handed to the IM actions (login, group, official account).
 */
public class ReceiveEvent_QRCodeProcessContent extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "qrcode_process_content";
    private static final String METHOD_NAME = "processQRCodeContent";

    public ReceiveEvent_QRCodeProcessContent() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // Only a missing value is rejected here. An empty string is still passed on, and the
        // QR-code handling must deal with it.
        Object content = specialParams == null ? null : specialParams.get("content");
        if (content != null) {
            QrcodeOperation.INSTANCE.getActivityWithQRCodeType(context, content.toString());
        }
        return null;
    }
}
