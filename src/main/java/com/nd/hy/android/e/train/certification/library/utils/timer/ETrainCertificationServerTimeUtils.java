/*
 * Keeps an offset between server and device clocks so getTime returns device time plus that
 * offset. init stores the context and fetcher, registers a time and timezone change receiver on a
 * background task, and starts an async QueryTimeTask, whose success stores the new offset and
 * marks the timer ready. getTime never blocks: it only triggers a refresh when not initialized or
 * not synced and returns the current offset, which is zero before the first success. getTimeSync
 * queries on the calling thread instead. destroy unregisters and clears state so init can run
 * again.
 */
package com.nd.hy.android.e.train.certification.library.utils.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.time.QueryTimeable;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.utils.DateUtil;

public class ETrainCertificationServerTimeUtils {
    private static Context sContext;
    private static QueryTimeable sFetcher;
    /**
     * Volatile so at most one QueryTimeTask is started: set in updateTime, cleared in onFinally.
     */
    private static volatile boolean sIsFetching;
    /**
     * Created once and reused across init and destroy cycles.
     */
    private static BroadcastReceiver sBroadcastReceiver = new ETrainCertificationSysTimeChangedReceiver();
    /**
     * Offset in milliseconds, server minus device; destroy does not reset it.
     */
    private static long DiffSpan = 0;
    private static boolean hasInit;
    private static boolean mISyncSuccess;

    private static void bindFetcher(QueryTimeable fetcher) {
        ETrainCertificationServerTimeUtils.sFetcher = fetcher;
    }

    /**
     * For example, server time 1,000,500 and device time 1,000,000 give 500, which getTime then
     * adds to the device clock.
     */
    private static long calcDiffSpan(Long time) {
        DiffSpan = time - System.currentTimeMillis();
        return DiffSpan;
    }

    /**
     * Registration runs on a background task, so it may not have happened yet; that case throws
     * IllegalArgumentException, which is swallowed.
     */
    public static void destroy() {
        if (sContext != null) {
            try {
                sContext.unregisterReceiver(sBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                // Registration has not run yet, so there is nothing to unregister.
            }
        }
        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    public static long getTime() {
        // The refresh is asynchronous, so this call still returns with the old offset.
        if (!hasInit || !isTimerReady()) {
            updateTime();
        }

        long time = System.currentTimeMillis() + DiffSpan;
        Ln.d("SyncTimer:%1$d, localtime:%2$d, diffTime:%3$d", time, System.currentTimeMillis(), DiffSpan);

        return time;
    }

    /**
     * 同步方式，在非UI线程转用
     *
     * @param context 上下文
     * @return long
     */
    public static long getTimeSync(Context context) {
        // init also starts an async query alongside the synchronous one below.
        if (!hasInit) {
            init(context);
        }

        if (sFetcher == null) {
            // -1 signals that no fetcher is bound.
            return -1;
        } else {
            // Any exception from the fetcher reaches the caller; mISyncSuccess is not changed
            // here.
            long time = sFetcher.queryTime();

            // Adds the new offset to wall-clock time.
            return System.currentTimeMillis() + calcDiffSpan(time);
        }
    }

    public static void init(@NonNull Context context) {
        init(context, new QueryTimeable() {
            @Override
            public long queryTime() {
                ServerTime serverTime = BaseManager.getApi().getServerTime();
                // A missing response is reported as a failed query.
                if (serverTime == null) {
                    // Throwing sends QueryTimeTask into onThrowable, which clears the ready flag.
                    throw new IllegalStateException("No server time returned");
                }
                return DateUtil.formatLong(serverTime.getServerTime());
            }
        });
    }

    /**
     * @param context 上下文
     * @param fetcher 获取时间的对象。
     */
    public static void init(@NonNull Context context, QueryTimeable fetcher) {
        // A second call is ignored, including its fetcher, until destroy clears hasInit.
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            updateTime();
            hasInit = true;
        }
    }

    public static boolean isTimerReady() {
        return mISyncSuccess;
    }

    private static void registerReceiver() {
        new RegisterReceiverTask().execute();
    }

    public static void updateTime() {
        // Skips when a query is already in flight or no fetcher is bound.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }

    /**
     * 同步服务器时间
     */
    public static class QueryTimeTask extends SafeAsyncTask<Long> {
        private QueryTimeCallback mCb;

        public QueryTimeTask() {
        }

        public QueryTimeTask(QueryTimeCallback callback) {
            mCb = callback;
        }

        @Override
        public Long call() throws Exception {
            // Reads sFetcher when the task runs, not when it was created.
            return sFetcher.queryTime();
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Cleared on success and failure alike so the next updateTime can start a query.
            sIsFetching = false;
        }

        @Override
        protected void onSuccess(Long time) throws Exception {
            super.onSuccess(time);
            mISyncSuccess = true;

            calcDiffSpan(time);

            if (mCb != null) {
                mCb.onDoSuccess(time);
            }
        }

        @Override
        protected void onThrowable(Throwable throwable) throws RuntimeException {
            super.onThrowable(throwable);
            // The previous offset is kept, and the next getTime call retries.
            mISyncSuccess = false;

            if (mCb != null) {
                mCb.onDoFail(throwable);
            }
        }

        public interface QueryTimeCallback {
            void onDoFail(Throwable throwable);

            void onDoSuccess(Long time);
        }
    }

    /**
     * Registers the receiver off the calling path; destroy tolerates the case where this has not
     * run yet.
     */
    private static class RegisterReceiverTask extends SafeAsyncTask<Void> {

        @Override
        public Void call() throws Exception {
            IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_TIME_CHANGED);
            intent.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            sContext.registerReceiver(sBroadcastReceiver, intent);
            return null;
        }
    }
}
