/*
 * Builds a User-Agent string from the package name, the app's version name, the Android release
 * and the device model.
 */
package com.nd.sdp.ele.android.download.core.utils;

import android.content.Context;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class UserAgentUtils {

    public UserAgentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * "package/version (Android release; model)".
     */
    public static String get(Context context) {
        String version = "";
        try {
            // If the lookup fails, the version stays empty, leaving nothing between the slash and
            // the space.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
