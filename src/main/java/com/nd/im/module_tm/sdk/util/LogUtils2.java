/*
 * Thin static wrappers passing a tag and message straight to Android's Log at debug and error
 * level.
 */
package com.nd.im.module_tm.sdk.util;

import android.util.Log;

public class LogUtils2 {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
