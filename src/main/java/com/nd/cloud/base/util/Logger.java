/*
 * Thin wrappers over Android Log at debug and warning levels. String.valueOf turns a null message
 * into "null", so Log always receives text.
 */
package com.nd.cloud.base.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public final class Logger {

    private Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
