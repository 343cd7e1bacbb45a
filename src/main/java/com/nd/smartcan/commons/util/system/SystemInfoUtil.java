/*
 * Static lookups of device and app facts: the device model, the default locale's language, the
 * app's label, its version code and name from the package manager, and the type name of the
 * connected network.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Device and application facts.
 */
public final class SystemInfoUtil {
    /**
     * Private, so no instances exist; the branch never runs, since Boolean.FALSE unboxes to false.
     */
    private SystemInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package with flags 0; an unknown package yields 0 instead of
            // an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string, so callers never see the exception.
            return "";
        }
    }

    /** "WIFI", "MOBILE" and the like, or "" when offline. */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Handles both a missing ConnectivityManager and no active network by leaving info null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected also yields "", the same as offline.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
