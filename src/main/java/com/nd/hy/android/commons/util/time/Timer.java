/*
 * Lap timer on the uptime clock. mStart holds the last reference point, and mark returns the time
 * since then and moves mStart to now. As a result, successive d, e or mark calls each report the
 * interval since the previous one. The static compute times a single Runnable and does not touch
 * any instance.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用计时器
 *
 * 相当于小型的TimeProfiler，便于获取时间和构建LOG
 *
 */
public class Timer {

    private static final String TAG = "HermesTimer";
    private static final String TIMER_LOG_FORMAT = "%s cost time: %dms";

    long mStart;

    public Timer() {
        mStart = SystemClock.uptimeMillis();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 统计代码运行时间。
     *
     * Android SDK 没有一款提供快速代码运行时间统计的工具。最为简单的方式便是此，用此方式抱括起待测逻辑主体，运行结束便能获得代码运行时间。
     *
     * 返回值单位为毫秒。
     */
    public static long compute(Runnable body) {
        long start = SystemClock.uptimeMillis();
        body.run();
        return SystemClock.uptimeMillis() - start;
    }

    public void d(String milestone) {
        // Calling mark here resets the reference point, so each log line also starts a new lap.
        Log.d(TAG, String.format(TIMER_LOG_FORMAT, milestone, mark()));
    }

    public void e(String milestone) {
        Log.e(TAG, String.format(TIMER_LOG_FORMAT, milestone, mark()));
    }

    public long mark() {
        long cur = SystemClock.uptimeMillis();
        // For example, mStart 1000 and now 1350 give 350, and the next lap is measured from 1350.
        long diff = cur - mStart;
        mStart = cur;
        return diff;
    }
}
