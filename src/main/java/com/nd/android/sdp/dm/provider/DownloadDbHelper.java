/*
 * One process-wide SQLiteOpenHelper for sdp_downloads.db at schema version 2, holding the
 * downloads table that DownloadManager reads and DownloadService2 writes. A fresh install creates
 * the table and then runs DownloadIndexMigration as if upgrading from version 1. New and upgraded
 * databases therefore end with the same schema.
 */
package com.nd.android.sdp.dm.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sdp_downloads.db";
    private static final int VERSION = 2;
    private static DownloadDbHelper sInstance;
    private final Context mContext;

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazy singleton built on the application context and guarded by synchronized. Calls after the
     * first ignore their context.
     */
    public static synchronized DownloadDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, which lets the CONFLICT_REPLACE inserts in DownloadService2 keep one row
        // per download.
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, file_path TEXT,"
                + " md5 TEXT, module_name TEXT, state INTEGER, current_size INTEGER, total_size INTEGER, http_state INTEGER)");
        new DownloadIndexMigration().onUpgrade(mContext, db, 1, VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases older than version 2 need the migration, and version 2 is current.
        if (oldVersion < 2) {
            new DownloadIndexMigration().onUpgrade(mContext, db, oldVersion, newVersion);
        }
    }
}
