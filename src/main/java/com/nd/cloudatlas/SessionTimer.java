/*
 * Runs the session timers on a dedicated SessionExpire handler thread. A timeout task is armed on
 * pause and cancelled on resume, and a midnight task splits the session at the next local
 * midnight. The handler exists only after startWorker, and each schedule or cancel call does
 * nothing before then. Each cancel removes only the most recently scheduled task of its kind.
 */
package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public final class SessionTimer {
    private static Handler handler;
    private static HandlerThread workerThread = new HandlerThread("SessionExpire");
    private static boolean started = false;
    private static SessionTimeoutTask expireTask;
    private static MidnightTask midnightTask;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from PageTracker.initialize. The flag stops a second call from starting the thread
     * again, which a Thread rejects.
     */
    public static void startWorker() {
        if (!started) {
            workerThread.start();
            handler = new Handler(workerThread.getLooper());
            started = true;
        }
    }

    // Once the delay passes, the pending midnight task is cancelled
    public static void scheduleSessionTimeout(long delayMillis) {
        if (started) {
            expireTask = new SessionTimeoutTask();
            handler.postDelayed(expireTask, delayMillis);
        }
    }

    public static void cancelSessionTimeout() {
        if (started && expireTask != null) {
            handler.removeCallbacks(expireTask);
        }
    }

    public static void cancelMidnightTask() {
        if (started && midnightTask != null) {
            handler.removeCallbacks(midnightTask);
        }
    }

    /**
     * The delay is the time left until the next local midnight; at 22:30 it is 5400000 ms.
     */
    public static void scheduleMidnight() {
        if (started) {
            midnightTask = new MidnightTask();
            long delay = getNextMidnightMillis() - System.currentTimeMillis();
            handler.postDelayed(midnightTask, delay);
        }
    }

    /**
     * Sets today's time to 00:00:00.000 in the default time zone, then adds one day; Calendar
     * rolls the month and year over as needed.
     */
    public static long getNextMidnightMillis() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    private static void onSessionTimeout() {
        cancelMidnightTask();
    }

    /**
     * Runs on the worker thread and waits on PageTracker's class lock before splitting the
     * session.
     */
    private static void onMidnight() {
        PageTracker.startNewDaySession();
    }

    private static class SessionTimeoutTask implements Runnable {
        private SessionTimeoutTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            onSessionTimeout();
        }
    }

    private static class MidnightTask implements Runnable {
        private MidnightTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            onMidnight();
        }
    }
}
