/*
 * Schedules and cancels a repeating alarm that starts a given service class. Both methods build
 * the same PendingIntent from the class and REQUEST_CODE, so stopPollingService cancels exactly
 * what startPollingService set.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 启动与停止同步服务工具类。
 */
public final class PollingUtils {
    private static final String TAG = "PollingUtils";
    /**
     * Start and stop must use this same code with the same class, or cancel would not match the
     * scheduled alarm.
     */
    public static final int REQUEST_CODE = 99;
    private static final int TRIGGER_DELAY = 10000; //启动10秒后开始定时器
    private static final int INTERVAL_MILLIS = 24 * 60 * 60 * 1000; //每24小时

    public PollingUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动服务，doLater(TRIGGER_DELAY)后，每隔INTERVAL_MILLIS(24小时)重复执行。
     * @param context Context
     * @param cls  服务类
     */
    public static void startPollingService(Context context, Class<?> cls) {
        // The trigger time is on the elapsedRealtime clock to match ELAPSED_REALTIME_WAKEUP, so
        // the first run comes 10000 ms after the call and then every 86400000 ms.
        startPollingService(context, cls, TRIGGER_DELAY + SystemClock.elapsedRealtime(), INTERVAL_MILLIS);
    }

    /**
     * 启动服务。
     * @param context Context
     * @param cls  服务类
     * @param triggerAtMillis  启动时间
     * @param intervalMillis   间隔时间
     */
    public static void startPollingService(Context context, Class<?> cls, long triggerAtMillis, long intervalMillis) {
        Logger.d(TAG, "startPollingService:" + cls);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling start again replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, intervalMillis, pi);
    }

    /**
     * 停止服务。
     * @param context Context
     * @param cls 服务类
     */
    public static void stopPollingService(Context context, Class<?> cls) {
        Logger.d(TAG, "stopPollingService:" + cls);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }

}
