/*
 * Keeps a static offset between a server clock and the device clock, so getServerTimeMillis can
 * return server time without a network call each time. init stores the context and a GetTimeable
 * fetcher and registers a receiver for time and timezone changes. updateTime runs the fetcher on a
 * SafeAsyncTask, and a successful result sets the offset to server time minus local time. A failed
 * sync clears the success flag, so the next read starts another fetch. onDestroy unregisters the
 * receiver and clears the init and sync flags so init can run again.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.sdp.imapp.fix.Hack;

public class ServerTimeUtils {

    private static GetTimeable sFetcher;
    private static Context sContext;

    /**
     * Long.MAX_VALUE marks an offset that has never been set; isTimerReady checks for it.
     */
    private static long sOffsetTime = Long.MAX_VALUE;
    /**
     * Set before a fetch starts and cleared when it finishes, so only one query runs at a time.
     */
    private static volatile boolean sIsFetching;

    private static boolean hasInit;
    private static boolean mISyncSuccess;

    private static BroadcastReceiver sBroadcastReceiver = new SysTimeChangedReceiver();

    public ServerTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * bind the fetcher
     *
     * @param queryTimeable queryTimeable
     */
    private static void bindFetcher(GetTimeable queryTimeable) {
        sFetcher = queryTimeable;
    }

    /**
     * 获得服务器时间
     *
     * @return serverTimeMillis
     */
    public static long getServerTimeMillis() {
        // The refresh is asynchronous, so this call still uses whatever offset is stored now; only
        // later calls see the fetched value.
        if (!hasInit || !isTimerReady()) {
            updateTime();
        }
        long serverTimeMillis = System.currentTimeMillis() + sOffsetTime;
        Ln.d("serverTimeMillis: %1$d; localTimeMillis: %2$d; sOffsetTime: %3$d;", serverTimeMillis, System.currentTimeMillis(), sOffsetTime);
        return serverTimeMillis;
    }

    /**
     * 需要在Application中调用本方法
     *
     * @param context context
     * @param queryTimeable queryTimeable
     */
    public static void init(@NonNull Context context, GetTimeable queryTimeable) {
        // Repeated calls are ignored until onDestroy resets hasInit.
        if (!hasInit) {
            sContext = context;
            bindFetcher(queryTimeable);
            registerReceiver();
            hasInit = true;
            Ln.d("init");
        }
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static boolean isTimerReady() {
        return mISyncSuccess && sOffsetTime != Long.MAX_VALUE;
    }

    /**
     * 需要在Application或BaseActivity中的 onDestroy 中调用本方法
     */
    public static void onDestroy() {
        // A failure to unregister, such as a receiver that was never registered, is printed rather
        // than thrown, so the resets below still run.
        if (sContext != null) {
            try {
                sContext.unregisterReceiver(sBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    /**
     * 注册系统时间修改广播监听
     */
    private static void registerReceiver() {
        // A manual clock or timezone change shifts System.currentTimeMillis, which invalidates the
        // stored offset. The receiver therefore triggers a new fetch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        sContext.registerReceiver(sBroadcastReceiver, filter);
    }

    /**
     * 服务器时间戳 - 系统时间戳
     *
     * @param serverTime serverTime
     */
    private static void resetOffsetTime(Long serverTime) {
        // For example, server time 1,000,500 with local time 1,000,000 gives an offset of 500, and
        // later reads add 500 to the local clock.
        sOffsetTime = serverTime - System.currentTimeMillis();
    }

    /**
     * 异步更新服务器时间
     */
    public static void updateTime() {
        // Without a fetcher, before init or after onDestroy, nothing is fetched. The flag is set
        // before execute so a second call made meanwhile is skipped.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }

    /**
     * Runs the bound fetcher's queryTime in the background, records the result in the shared
     * static state, and optionally notifies a callback.
     */
    public static class QueryTimeTask extends SafeAsyncTask<Long> {

        public interface QueryTimeCallback {
            void onDoSuccess(Long serverTime);
            void onDoFail(Throwable e);
        }

        private QueryTimeCallback mQueryTimeCallback;

        public QueryTimeTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public QueryTimeTask(QueryTimeCallback queryTimeCallback) {
            mQueryTimeCallback = queryTimeCallback;
        }

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Runs after both success and failure, so a later updateTime can start a new fetch
            // either way.
            sIsFetching = false;
        }

        @Override
        protected void onSuccess(Long serverTime) throws Exception {
            super.onSuccess(serverTime);
            // isTimerReady needs both this flag and a real offset, so both are set on success.
            mISyncSuccess = true;
            resetOffsetTime(serverTime);
            if (mQueryTimeCallback != null) {
                mQueryTimeCallback.onDoSuccess(serverTime);
            }
        }

        @Override
        protected void onThrowable(Throwable e) throws RuntimeException {
            // A failure keeps the previous offset but marks the timer as not ready, so the next
            // getServerTimeMillis triggers another fetch.
            mISyncSuccess = false;
            if (mQueryTimeCallback != null) {
                mQueryTimeCallback.onDoFail(e);
            }
        }
    }

}
