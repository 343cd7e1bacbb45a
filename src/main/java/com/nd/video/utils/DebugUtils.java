/*
 * Wrappers over Android's Log: logd, logw and loge write only while isDebug is set, and every
 * loges overload writes regardless of it.
 */
package com.nd.video.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class DebugUtils {

    /**
     * Starts true, and init sets it true again.
     */
    private static boolean isDebug = true;

    public DebugUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        isDebug = true;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void logd(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" instead of passing null on
            // to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void loges(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loges(String tag, Throwable e) {
        // Logs an empty message followed by the throwable's stack trace.
        Log.e(tag, "", e);
    }

    public static void loges(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
