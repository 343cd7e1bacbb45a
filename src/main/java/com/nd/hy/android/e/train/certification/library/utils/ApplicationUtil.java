/*
 * Reads the display label of the app's own package from the package manager, and returns an empty
 * string if anything fails.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApplicationUtil {

    /**
     * 获取应用名称，获取失败时返回空字符串
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName="";
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            // Flag 0 asks for no extra metadata. Any exception is swallowed so the caller still
            // gets the empty default. That covers a missing package, a null context, and a label
            // that is not a String when cast.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName=(String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return applicationName;
    }
}
