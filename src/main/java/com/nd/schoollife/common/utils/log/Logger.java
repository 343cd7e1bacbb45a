/*
 * Writes forum debug and info lines to the Android log; String.valueOf turns a null message into
 * the text "null".
 */
package com.nd.schoollife.common.utils.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Forum log.
 */
public class Logger {

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
