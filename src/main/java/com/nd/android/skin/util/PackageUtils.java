/*
 * Reads the package name declared inside an archive file on disk, without installing it, through
 * PackageManager.getPackageArchiveInfo.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;

public class PackageUtils {

    public PackageUtils() {
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getPackageName(Context context, String packageArchiveName) {
        final PackageManager pm = context.getPackageManager();
        // GET_ACTIVITIES only asks the parser to also fill in activity entries; just packageName
        // is read from the result.
        PackageInfo skinInfo = pm.getPackageArchiveInfo(packageArchiveName, PackageManager.GET_ACTIVITIES);
        return skinInfo.packageName;
    }

}
