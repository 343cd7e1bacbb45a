package com.nd.module_cloudalbum.sdk.sync.db.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One schema step of the sync database; it runs when the old schema is older than version.
 */
public abstract class SyncDbMigration {
    public final int version;

    public SyncDbMigration(int version) {
        this.version = version;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void migrate(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
