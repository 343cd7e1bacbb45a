package com.nd.android.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Executor;

/**
 * Uploads stored exceptions in batches over wifi, and trims the table to 10 000 rows when it
 * cannot upload.
 */
public class ExceptionUploader {
    private static final String TAG = "ExceptionUploader";

    /**
     * 开启线程上传异常信息
     * @param executor 线程池，如果不传则由服务内部自己创建
     */
    public static void startUploadService(Executor executor) {
        ExceptionReporterUtils.setExecutor(executor);
        uploadException();
    }

    private static void upload() {
        // 上传
        Context context = AppContextUtils.getContext();

        if (context == null) {
            Log.w(TAG, "无法获取context");
        } else {
            // Uploading requires wifi. Otherwise only the oldest rows beyond 10 000 are pruned.
            if (!ExceptionReporterUtils.isNetworkConnected(context) ||
                    !ExceptionReporterUtils.isWifiConnected(context)) {
                Log.w(TAG, "网络不可用");
                ExceptionReporterUtils.deleteEarlierData(context, 10000);
            } else {
                Log.i(TAG, "网络可用并且是wifi");

                if (ExceptionReporterUtils.canUpload(context)) {
                    // 未上传的数据
                    SQLiteOpenHelper sqLiteOpenHelper = DatabaseHelper.instance(context);
                    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

                    // Each pass reads up to 100 rows or 80 000 bytes, posts them, then deletes
                    // getUpdateCount() rows from the oldest. A failed post stops the loop, so it
                    // cannot spin forever on the same rows. If a read counts zero rows while rows
                    // remain, the oldest row alone exceeds the byte limit and is deleted so the loop moves on.
                    while (DatabaseHelper.instance(context).getCount() > 0) { // 数据库中还有数据
                        if (!ExceptionReporterUtils.upload(context)) {
                            Log.w(TAG, "异常上传失败，退出");
                            break;
                        }

                        // 上传成功后删除数据库内数据
                        long deleteCount = Math.max(1, ExceptionReporterUtils.getUpdateCount());
                        String sql = "delete from table_report_exception where _id in " +
                                "(select _id from table_report_exception order by _id asc limit 0," + deleteCount + ")";
                        db.execSQL(sql);
                        Log.i(TAG, "异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");

                        // 修改上次上传完成时间
                        ExceptionReporterUtils.setLastUploadTime(context);
                    }
                } else {
                    // 删除早期存储数据
                    ExceptionReporterUtils.deleteEarlierData(context, 10000);
                }
            }
        }
    }

    /**
     * 上传异常信息
     */
    private static void uploadException() {
        // The database work and network post must not run on the main thread, so calls from it are
        // moved to a new thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ExceptionUploader.upload();
                }
            }).start();
        } else {
            upload();
        }
    }
}
