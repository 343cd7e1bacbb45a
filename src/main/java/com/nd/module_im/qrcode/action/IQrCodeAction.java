package com.nd.module_im.qrcode.action;

import android.content.Context;

/**
 * Handles a scanned QR code whose URL carries the prefix the action was registered under.
 */
public interface IQrCodeAction {
    void action(Context context, String url);
}
