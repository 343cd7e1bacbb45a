package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_cloudalbum.sdk.sync.db.SyncDbManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shares the sync database among the sync DAOs; every getDatabase is paired with one
 * closeDatabase.
 */
public class BaseDao2 {

    public BaseDao2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected static SQLiteDatabase getDatabase(Context context) {
        return SyncDbManager.getInstance().openDatabase(context);
    }

    protected static void closeDatabase() {
        SyncDbManager.getInstance().closeDatabase();
    }
}
