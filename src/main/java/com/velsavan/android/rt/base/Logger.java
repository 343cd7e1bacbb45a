/*
 * Writes messages to Android's log under the "RichTextView" tag, but only after init(true) has
 * turned debug mode on; each call is a no-op otherwise.
 */
package com.velsavan.android.rt.base;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {

    public static final String TAG = "RichTextView";

    /**
     * Starts false, so nothing is logged until init(true) is called.
     */
    private static boolean sIsDebug = false;

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Init.
     *
     * @param isDebug true:open logger.
     */
    public static void init(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /**
     * Is debug.
     *
     * @return boolean.
     */
    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void v(String msg) {
        if (isDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug()) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable tr) {
        if (isDebug()) {
            // The message is empty, so the throwable and its stack trace carry all the
            // information.
            Log.e(TAG, "", tr);
        }
    }
}
