/*
 * Keeps the difference between a server clock and the device clock, so callers can read
 * server-aligned time from local time. init stores a context and an optional QueryTimeable
 * fetcher, registers the shared time-change receiver through a task, and starts an asynchronous
 * query whose result sets sOffsetTime. getTime adds the offset once it is known and otherwise
 * returns device time while asking for a fetch. getTimeSync queries the fetcher on the calling
 * thread when no offset is known yet. destroy unregisters the receiver and clears the offset and
 * init flag so a later init starts again.
 */
package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器时间工具类
 *
 */
public class ServerTimeUtils {
    private static Context sContext;
    /**
     * A single receiver instance is reused across every init and destroy cycle, so unregistering
     * in destroy matches the registration made by RegisterReceiverTask.
     */
    private static BroadcastReceiver sBroadcastReceiver = new SystemTimeChangedReceiver();
    private static QueryTimeable sFetcher;
    private static boolean hasInit;

    public ServerTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void bindFetcher(QueryTimeable fetcher) {
        sFetcher = fetcher;
    }

    /**
     * 服务器时间与本地时间的差值
     */
    private static long sOffsetTime = Long.MAX_VALUE;

    /**
     * Set before a QueryTimeTask starts and cleared when it finishes, so repeated updateTime()
     * calls do not start several queries at once.
     */
    private static volatile boolean sIsFetching;

    /**
     * Does nothing unless init has stored a context. sFetcher is not cleared here and stays bound
     * until the next init replaces it.
     */
    public static void destroy() {
        if (sContext != null) {
            sContext.unregisterReceiver(sBroadcastReceiver);
            sOffsetTime = Long.MAX_VALUE;
            sContext = null;
            hasInit = false;
        }
    }

    private static boolean hasOffsetTime() {
        // Long.MAX_VALUE marks "no offset fetched yet", which is the value at start and after
        // destroy().
        return sOffsetTime != Long.MAX_VALUE;
    }

    /**
     * 启动时需要初始化
     *
     * @param context 上下文
     */
    public static void init(@NonNull Context context) {
        // A context that implements QueryTimeable, such as an application object, becomes its own
        // fetcher. Otherwise no fetcher is bound and all reads fall back to device time.
        if (context instanceof QueryTimeable) {
            init(context, (QueryTimeable) context);
        } else {
            init(context, null);
        }
    }

    public static void init(@NonNull Context context, QueryTimeable fetcher) {
        // Only the first call after start or destroy() has any effect. Later contexts and
        // fetchers are ignored.
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            updateTime();
            hasInit = true;
        }
    }

    private static void registerReceiver() {
        new RegisterReceiverTask().execute();
    }

    public static long getTimeSync(Context context) {

        // Uses the application context, so the receiver registration is not tied to the caller's
        // component.
        if (!hasInit) {
            init(context.getApplicationContext());
        }

        if (sFetcher == null) {
            return System.currentTimeMillis();
        }

        // This path blocks on queryTime() whenever no offset is stored yet, including while the
        // query started by init is still running.
        if (!hasOffsetTime()) {
            Long serverTime = sFetcher.queryTime();
            resetOffsetTime(serverTime);
        }

        // Example: the server reports 1,000,500 when local time is 1,000,000, giving an offset of
        // 500, so a later local time of 1,002,000 returns 1,002,500.
        return System.currentTimeMillis() + sOffsetTime;
    }

    public static long getTime() {
        long currentTime;
        // Unlike getTimeSync, this never calls init, so before init it returns plain device time.
        if (hasInit && hasOffsetTime()) {
            currentTime = System.currentTimeMillis() + sOffsetTime;
        } else {
            // This asks for a fetch so that later calls can use the offset. It has no effect when
            // no fetcher is bound or a fetch is already running.
            updateTime();
            currentTime = System.currentTimeMillis();
        }

        return currentTime;
    }

    private static void resetOffsetTime(Long serverTime) {
        // The offset is negative when the server is behind the device.
        sOffsetTime = serverTime - System.currentTimeMillis();
    }

    public static void updateTime() {
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }

    private static class RegisterReceiverTask extends SafeAsyncTask<Void> {
        private RegisterReceiverTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Void call() throws Exception {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            sContext.registerReceiver(sBroadcastReceiver, intentFilter);
            return null;
        }
    }

    private static class QueryTimeTask extends SafeAsyncTask<Long> {
        private QueryTimeTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();

            // Clearing the flag here lets the next updateTime() start another query.
            sIsFetching = false;
        }

        @Override
        protected void onSuccess(Long serverTime) throws Exception {
            super.onSuccess(serverTime);

            // Stores the offset, after which getTime() stops triggering fetches.
            resetOffsetTime(serverTime);
        }
    }
}
