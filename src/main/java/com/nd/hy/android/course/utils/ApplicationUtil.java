/*
 * Returns the app's display label from the package manager, or an empty string if any step throws.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;

public class ApplicationUtil {

    public ApplicationUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static  String getApplicationName(Context context){
        String name="";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // A label that is a CharSequence but not a String fails the cast, and the empty string
            // is returned instead.
            name = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception ignored){ }
        return name;
    }

}
