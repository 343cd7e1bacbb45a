/*
 * Keeps the application Context in a static field so resources can be read from anywhere once init
 * has run. Until then getColor returns Color.WHITE and both getString forms return null. The ready
 * flag is separate state, changed only through setIsReady.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.graphics.Color;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 应用上下文工具类 *
 */
public final class AppContextUtil {

    private static boolean isReady;

    private static Context sContext;

    private AppContextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getColor(int id) {
        if (sContext == null) {
            return Color.WHITE;
        }

        return sContext.getResources().getColor(id);
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int id) {
        if (sContext == null) {
            return null;
        }

        return sContext.getResources().getString(id);
    }

    public static String getString(int id, Object... args) {
        if (sContext == null) {
            return null;
        }

        return sContext.getResources().getString(id, args);
    }

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not held.
        sContext = context.getApplicationContext();
    }

    public static boolean isReady() {
        return isReady;
    }

    public static void setIsReady(boolean isReady) {
        AppContextUtil.isReady = isReady;
    }



}
