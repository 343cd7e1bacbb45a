/*
 * Answers whether the app is in the background and whether any network, or Wi-Fi specifically, is
 * connected. It also schedules and cancels an alarm that broadcasts to ClearCacheReceiver. The
 * start and stop methods build their PendingIntent from the same receiver class, the same action
 * and request code 0, so stop cancels the alarm that start set. Extras are not part of
 * PendingIntent matching, so stop does not need the interval.
 */
package com.nd.ui.networkutils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.ui.broadcast.ClearCacheReceiver;

import java.util.List;

public class Utils {

    /**
     * Action shared by start and stop; the two PendingIntents only match while this string is the
     * same in both.
     */
    private static final String CLEAR_CACHE_ALARM = "com.nd.social.setting.clear.cache.clock";
    /**
     * Extra key under which the interval is attached to the alarm intent; it is public so readers
     * of that intent can use the same name.
     */
    public static final String INTERVAL_TICK_MILLIS_KEY = "intervalMillis";
    public Utils()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 判断应用是否在后台
     *
     * @return true 在后台 false 在前台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 the importance of the app's own process decides; the app counts as background
        // when that process is not found or is not in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // Only a process named exactly after the package counts, so a secondary
                    // process named with a suffix after the package name is never matched.
                    if (process.processName.equals(context.getPackageName())) {
                        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return true;
        }
        // Before API 21 only the top task is inspected; the app counts as background when no task is
        // returned or the top activity belongs to another package.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return true;
        } else if (!tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }


    /**
     * 判断网络连通性
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        NetworkInfo[] info = null;
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            info = mgr.getAllNetworkInfo();
        }
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // Any network type counts; the loop stops at the first entry in the CONNECTED
                // state.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    isAvailable = true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWIFIActive(Context context) {
        boolean isWifiConn = false;
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] Infos = null;
        if (mgr != null) {
            Infos = mgr.getAllNetworkInfo();
        }
        if (Infos != null) {
            for (int i = 0; i < Infos.length; i++) {
                // The type name is compared case-sensitively against "WIFI", and the entry must
                // also be connected.
                if (Infos[i].getTypeName().equals("WIFI") && Infos[i].isConnected()) {
                    isWifiConn = true;
                    break;
                }
            }
        }

        return isWifiConn;
    }


    /**
     * 启动一个全局定时定时的广播，用来定时清除缓存
     * @param context 上下文
     * @param startTick 启动时间
     * @param intervalMillis 循环周期
     */
    public static void startClearCacheBroadcast(Context context, long startTick, long intervalMillis) {
        Intent alarmIntent = new Intent(context, ClearCacheReceiver.class);
        alarmIntent.setAction(CLEAR_CACHE_ALARM);
        alarmIntent.putExtra(INTERVAL_TICK_MILLIS_KEY, intervalMillis);
        // Request code 0 and no flags; matching by class, action and request code is what lets
        // stopClearCacheBroadcast cancel this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 19 and later startTick is read as wall-clock time and intervalMillis as the
        // window length of a single delivery, so the alarm fires once somewhere between startTick
        // and startTick + intervalMillis. On older versions startTick is read as time since boot,
        // and the alarm repeats every intervalMillis.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, startTick, intervalMillis, sender);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTick, intervalMillis, sender);
        }
    }

    /**
     * 停止全局定时定时的广播，用来定时清除缓存
     * @param context 上下文
     */
    public static void stopClearCacheBroadcast(Context context) {
        Intent alarmIntent = new Intent(context, ClearCacheReceiver.class);
        alarmIntent.setAction(CLEAR_CACHE_ALARM);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Cancels every alarm whose PendingIntent matches this one; if none is set, the call does
        // nothing.
        alarmManager.cancel(sender);
    }
}
