/*
 * Manages the SQLite file db_report_exception at schema version 1, which holds a single table of
 * stored exception records. instance() hands out one shared helper. The constructor opens the
 * database for writing right away, which runs onCreate on first use. getCount reads the row total,
 * and onDestroy closes the database and clears the shared helper.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 功能注释：数据库控制类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "db_report_exception";
    /**
     * 创建表table_report_exception的sql命令
     */
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS table_report_exception ( " +
            		"_id integer primary key autoincrement, " + 
            		"trace_id text, " + 
            		"error_code text, " + 
            		"error_stack text, " + 
            		"extras blob, " + 
            		"level text not null, " + 
            		"logger text not null, " + 
            		"message text not null, " + 
            		"timestamp integer);";

    /**
     * 单例模式
     */
    private volatile static DatabaseHelper databaseHelper = null;

    /**
     * 数据库版本号
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
        // getWritableDatabase opens the file now, creating the table on first run. Write-ahead
        // logging is enabled only from API 11 (HONEYCOMB) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
            SQLiteDatabase db = getWritableDatabase();  
            db.enableWriteAheadLogging(); 
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param context
     * @return DatabaseHelper 获取并发单例DatabaseHelper
     */
    public synchronized static DatabaseHelper instance(Context context) {
        // Because the method is synchronized, only one helper is ever built. The context from the
        // first call is kept, and contexts passed on later calls are ignored.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    /**
     * @return long 返回已存储的异常记录条数
     */
    public long getCount() {

        long count = 0;

        // If the count fails, a warning is logged and 0 is returned. With three stored reports the
        // result is 3. The cursor is always closed in finally.
        Cursor cursor = getReadableDatabase().rawQuery("select count(*) from table_report_exception", null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                    Log.i(TAG, "count = " + count);
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage()); 
            } finally {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 创建表table_report_exception
     * 
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            // IF NOT EXISTS makes a repeated run harmless. A SQLException is printed and
            // swallowed, so the helper carries on even without the table.
            db.execSQL(DATABASE_CREATE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 该DatabaseHelper 不支持update。
     * 
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 关闭数据库连接并释放单例。
     */
    public void onDestroy() {
        // 释放资源
        databaseHelper.close();
        // Clearing the field lets the next instance() call build and reopen a fresh helper. The
        // close above acts on the static helper, not on this object, so the static helper must be
        // set when this runs.
        databaseHelper = null;
    }
}
