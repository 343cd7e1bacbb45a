/*
 * Tells whether a named service in this app's package is running by scanning ActivityManager's
 * list of running services. The two wrappers fix the class name for the core service and the
 * notify service.
 */
package com.nd.sdp.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceRunningChecker {
    public static boolean isCoreServiceRunning(Context context){
        return isServiceRunning(context, "com.nd.sdp.core.CoreService");
    }

    public static boolean isNotifyServiceRunning(Context context){
        return isServiceRunning(context, "nd.sdp.android.im.notifyservice.NotifyService");
    }


    /**
     * Both the class name and the package name must match, ignoring case, and the package is
     * compared with the caller's package. A null context, an empty list or no match returns false.
     * For example, "com.nd.sdp.core.CoreService" matches only an entry whose package equals
     * mContext.getPackageName().
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        if ( mContext != null ) {
            ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service, with no cap on the list.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList.size() <= 0) {
                return isRunning;
            }
            long startTime = System.currentTimeMillis();
            for (int i = 0; i < serviceList.size(); i++) {
                String cl = serviceList.get(i).service.getClassName().toString();
                String cr = serviceList.get(i).service.getPackageName().toString();
                if (cl.equalsIgnoreCase(className) &&
                        cr.equalsIgnoreCase(mContext.getPackageName())) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }
}
