/*
 * Supplies lifecycle hooks for the downloads database, and only the upgrade hook does any work: it
 * adds indexes on md5, on md5 with state, and on url. The create, open and downgrade hooks leave
 * the database as it is.
 */
package com.nd.android.sdp.dm.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

public class DownloadIndexMigration {

    private static final String TAG = DownloadIndexMigration.class
            .getSimpleName();

    public DownloadIndexMigration() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCreate(Context context, SQLiteDatabase db) {
    }

    /**
     * The same three statements run whatever the old and new versions are, and they have no IF NOT
     * EXISTS, so they succeed only on a database that lacks these index names.
     */
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        db.execSQL("CREATE INDEX 'md5_index' ON 'downloads' ('md5');");
        db.execSQL("CREATE INDEX 'mdt_state_index' ON 'downloads' (md5,state);");
        db.execSQL("CREATE INDEX 'url_index' ON 'downloads' ('url');");
    }

    public void onOpen(Context context, SQLiteDatabase db) {
    }

    public void onDowngrade(Context context, SQLiteDatabase db) {
    }

}
