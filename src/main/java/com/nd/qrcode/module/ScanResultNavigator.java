package com.nd.qrcode.module;

import android.content.Context;

/**
 * Registered in QRCodeManager.navigators; gets the first chance at a scanned text and returns
 * true when it handled it.
 */
public interface ScanResultNavigator {
    boolean navigate(Context context, String decodeText);
}
