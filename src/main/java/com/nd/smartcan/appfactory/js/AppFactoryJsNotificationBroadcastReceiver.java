/*
 * Brings the app's launch activity to the front when a broadcast arrives while the app is not in
 * the foreground. onReceive starts an AsyncTask whose background step checks foreground state
 * through ActivityManager. Its onPostExecute then runs on the main thread and starts the launch
 * intent only when that check returned false. The content of the received intent is never read.
 */
package com.nd.smartcan.appfactory.js;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * AppFactory 通知广播接收器
 */
public class AppFactoryJsNotificationBroadcastReceiver extends BroadcastReceiver {

    public AppFactoryJsNotificationBroadcastReceiver() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The process list is queried off the main thread; context is final so the anonymous task
        // can still use it after onReceive has returned.
        new AsyncTask<Void, Void, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return isAppOnForeground(context);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                    // Starting an activity from a context that is not an Activity requires this
                    // flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }.execute();
    }

    /**
     * 检查App是否在前台执行
     */
    private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            // Foreground means a running process whose name equals the package name and whose
            // importance is IMPORTANCE_FOREGROUND; a null list or no match gives false, which
            // leads to the launch in onPostExecute.
            if (appProcesses == null)
                return false;
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        }
}
