/*
 * Caches the app key and the app version name in static fields; the getters return null until the
 * matching load method has run with a Context. loadAppKey reads the CLOUD_ATLAS_APP_KEY entry from
 * the manifest meta-data and trims it. loadAppVersion reads the package's versionName. Either load
 * method returns null and logs an error when the value cannot be resolved, leaving any earlier
 * cached value in place.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.cloudatlas.log.AtlasLog;

public final class AppInfo {
    private static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static String loadAppKey(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Bundle.getString yields null when the entry is missing or is not a string, which
                // falls through to the error log below.
                String key = applicationInfo.metaData.getString("CLOUD_ATLAS_APP_KEY");
                if (key != null) {
                    appKey = key.trim();
                    return appKey;
                }
            }

            AtlasLog.error("Could not resolve APP_KEY.");
        } catch (PackageManager.NameNotFoundException e) {
            AtlasLog.error("Could not find app info", e);
        }

        return null;
    }

    private static String appVersion;

    public static String getAppVersion() {
        return appVersion;
    }

    public static String loadAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            return appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            AtlasLog.error("Could not resolve app version", e);
        }

        return null;
    }
}
