/*
 * Writes forum log lines at debug, info, warning or error level to the Android log; log and debug
 * both write at debug level.
 */
package com.nd.schoollife.common.utils.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Forum log, at the levels the callers name.
 */
public class Logger2 {

    public Logger2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log, here and
        // in each method below.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
