/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag TcpSession and the
 * two-argument forms use the caller's tag; log and debug write at debug level, info at info level.
 */
package com.nd.sdp.transport.tcp.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class SessionLog {
    private static final String TAG = "TcpSession";

    public SessionLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
