/*
 * Builds a user-agent string from the app's package name, its version name, the Android release
 * and the device model.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class UserAgentUtils {

    public UserAgentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** "package/version (Android release; model)". */
    public static String get(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A failed lookup leaves the version empty; a null versionName is concatenated as the
            // text null.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep empty version
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
