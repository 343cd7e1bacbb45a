/*
 * Reads string resources through the application context held by AppContextUtil, with or without
 * format arguments. It also tests a CharSequence for null or zero length.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class StringUtil {
    private static Context getAppContext() {
        return AppContextUtil.getContext();
    }

    public static String getAppContextString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String getAppContextString(int resId, Object... formatArgs) {
        return getAppContext().getString(resId, formatArgs);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
