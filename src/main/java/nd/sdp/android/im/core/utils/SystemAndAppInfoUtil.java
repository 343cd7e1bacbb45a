/*
 * Reads the versionName of this app's own package; a NameNotFoundException yields "" instead of
 * propagating, and a package with no versionName returns null.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;

public class SystemAndAppInfoUtil {

    public SystemAndAppInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
