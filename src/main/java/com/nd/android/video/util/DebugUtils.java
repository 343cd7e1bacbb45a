/*
 * Static logging helpers for Android Logcat. Warning and error messages go out only while the
 * isDebug flag is set. Both printTraceStack overloads log at error level under the tag DebugUtils
 * without checking the flag.
 */
package com.nd.android.video.util;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class DebugUtils {

    /**
     * Starts true and nothing in this class changes it, so logw and loge log their messages and
     * isCloseLog returns false.
     */
    private static boolean isDebug = true;

    public DebugUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs and the constructor does
        // nothing.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void logw(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void loge(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void printTraceStack() {
        // A fresh Exception captures the current call stack, and its first frame is this method
        // itself.
        Exception ex = new Exception();
        StackTraceElement[] elements = ex.getStackTrace();
        Log.e("DebugUtils", ex.toString());
        for (StackTraceElement element : elements) {
            Log.e("DebugUtils", element.toString());
        }
    }

    public static void printTraceStack(Exception ex) {

        StackTraceElement[] elements = ex.getStackTrace();
        Log.e("DebugUtils", ex.toString());
        for (StackTraceElement element : elements) {
            Log.e("DebugUtils", element.toString());
        }
    }

    public static boolean isCloseLog() {
        return !isDebug;
    }

    public static String JUSTALK_SDK_ADAPTER = "jusTalkSdkAdapter";
    public static String AGOR_SDK_ADAPTER = "agoraSdkAdapter";
    public static String QQ_SDK_ADAPTER = "qqSdkAdapter";
    private static Context context;
}
