/*
 * Looks up the app's display label through the package manager and returns an empty string when
 * the lookup throws.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关工具类
 */
public class ApplicationUtil {

    /**
     * 获取应用名称
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        String appName= "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Flag 0 requests no extra metadata, since only the label is read; any exception
            // leaves appName empty.
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
        }
        return appName;
    }
}
