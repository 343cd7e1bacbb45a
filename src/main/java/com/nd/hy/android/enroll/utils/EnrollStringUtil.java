/*
 * Small helpers that read string resources through the application context held by AppContextUtil
 * and test text for null or zero length. onInit uses isEmpty to choose between configured and
 * default server hosts.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class EnrollStringUtil {
    public EnrollStringUtil() {
    }

    private static Context getAppContext() {
        return AppContextUtil.getContext();
    }

    public static String getAppContextString(@StringRes int resId) {
        return getAppContext().getString(resId);
    }

    public static String getAppContextString(@StringRes int resId, Object... formatArgs) {
        return getAppContext().getString(resId, formatArgs);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
