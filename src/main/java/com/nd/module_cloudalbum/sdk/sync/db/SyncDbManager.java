/*
 * Shares one writable sync database among callers by counting opens. The first openDatabase opens
 * it through a lazily built SyncDbHelper, and later calls return the same connection;
 * closeDatabase closes it when the count returns to zero. Every open must be matched by exactly
 * one close.
 */
package com.nd.module_cloudalbum.sdk.sync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以引用计数方式共享同步数据库连接
 */
public class SyncDbManager {
    private SyncDbHelper helper;
    private SQLiteDatabase database;
    private static SyncDbManager instance;
    private AtomicInteger refCount = new AtomicInteger();

    private SyncDbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyncDbManager getInstance() {
        if (instance == null) {
            instance = new SyncDbManager();
        }
        return instance;
    }

    /**
     * The helper is built from the first context passed in; later contexts are ignored.
     */
    private SyncDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SyncDbHelper(context);
        }
        return helper;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        // Two opens give a count of 2; one close leaves 1 and the connection open, the second
        // close reaches 0 and closes it, and the next open reopens it.
        if (refCount.incrementAndGet() == 1) {
            database = getHelper(context).getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (refCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }
}
