/*
 * Logging appender that parses each message as JSON into a CacheDataBean and saves a DbDataBean
 * row through DBFlow. It keeps logItemSize as an in-memory row count. After each save, if the
 * device is on Wi-Fi and the count exceeds reportCondition, every row is read and written to
 * Logcat, then deleted in one transaction and the count is re-queried. Activation starts a
 * background delete of rows older than keepDay days. Both that cleanup thread and append write
 * logItemSize.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean_Table;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.SqliteAppender;
import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.hy.android.error.log.util.NetworkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CustomSQLiteAppender extends SqliteAppender {

    private static final String TAG = CustomSQLiteAppender.class.getSimpleName();
    /**
     * Rows whose logTime is older than this many days are removed at activation.
     */
    private int keepDay = 2;
    /**
     * Threshold that must be strictly exceeded. With 50, the 51st stored row triggers a report.
     */
    private int reportCondition = 50;
    /**
     * Starts at 0 until the background cleanup's count finishes.
     */
    private int logItemSize = 0;

    public CustomSQLiteAppender() {
        super();
        Boolean bool = false;
        if (bool) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true immediately. The cleanup runs asynchronously, so appends may happen before
     * logItemSize is set from the table.
     */
    @Override
    public boolean activateHandler() {
        cleanOldLog();
        return true;
    }

    @Override
    public void append(LogMessage logMessage, String s) throws Exception {
        // Null messages and empty message text are skipped, with no row saved.
        if (logMessage != null && !TextUtils.isEmpty(logMessage.getMessage())) {
            CacheDataBean currentLogBean = CommonUtil.jsonStrToObject(logMessage.getMessage(), CacheDataBean.class);

            DbDataBean dbDataBean = new DbDataBean();

            dbDataBean.setUid(currentLogBean.getUid());
            dbDataBean.setLogType(currentLogBean.getLogType());
            dbDataBean.setLogTime(currentLogBean.getLogTime());
            dbDataBean.setDeviceStateMessage(currentLogBean.getDeviceStateMessage());
            dbDataBean.setLogContent(currentLogBean.getLogContent());

            // After saving, the count is increased locally rather than re-queried.
            dbDataBean.save();
            logItemSize++;
            //检测是否满足上报条件（WiFi且数据条数超过阈值）
            reportLog();
        }
    }

    public int getKeepDay() {
        return keepDay;
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public int getReportCondition() {
        return reportCondition;
    }

    public void setReportCondition(int reportCondition) {
        this.reportCondition = reportCondition;
    }

    private void reportLog() {
        // Reporting happens only on a Wi-Fi connection. On other networks rows accumulate and the
        // count keeps growing.
        if (NetworkUtil.getConnectivityStatus(AppContextUtil.getContext()) == NetworkType.TypeWifi) {
            if (logItemSize > reportCondition) {
                //触发上报
                List<DbDataBean> dbDataBeans = new Select().from(DbDataBean.class).queryList();

                if (dbDataBeans != null && dbDataBeans.size() > 0) {
                    for (DbDataBean dbDataBean : dbDataBeans) {
                        Log.i(TAG, dbDataBean.toString());
                    }
                }

                //删除上报的数据，这里删除全部
                delHasReport(dbDataBeans);

            }
        }
    }

    private void delHasReport(List<DbDataBean> dbDataBeans) {
        if (dbDataBeans != null && dbDataBeans.size() > 0) {

            // Groups the per-row deletes into one transaction on the database named "CacheLog".
            DatabaseWrapper writableDatabase = FlowManager.getDatabase("CacheLog").getWritableDatabase();
            writableDatabase.beginTransaction();
            for (DbDataBean dbDataBean : dbDataBeans) {
                dbDataBean.delete();
            }
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            // Re-counts from the table rather than resetting the count to zero.
            logItemSize = new Select().from(DbDataBean.class).queryList().size();
        }
    }

    private void cleanOldLog() {

        // defer runs the delete only when subscribed, which happens on the io scheduler.
        Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                new Delete().from(DbDataBean.class)
                        .where(DbDataBean_Table.logTime.lessThan(
                                System.currentTimeMillis() - keepDay * 24L * 3600 * 1000))
                        .execute();

                logItemSize = new Select().from(DbDataBean.class).queryList().size();

                // Emits a single null item to satisfy the Observable<Void> type.
                return Observable.just(null);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    // Errors from the cleanup reach this handler, and it does nothing with them.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
