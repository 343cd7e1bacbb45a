/*
 * Opens the SQLite file cloudalbum_pilot.db at schema version 1 and creates two tables from the
 * SQL that AlbumStore and PilotBannerTable supply. isCreated checks sqlite_master to tell whether
 * both tables are present in an open database.
 */
package com.nd.module_cloudalbum.sdk.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.module_cloudalbum.sdk.dao.AlbumStore;
import com.nd.module_cloudalbum.sdk.db.table.PilotBannerTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 推广相册数据库: the pilot albums of each user and their banners.
 */
public class PilotDbHelper extends SQLiteOpenHelper {

    public PilotDbHelper(Context context) {
        // Raising the version makes SQLiteOpenHelper call onUpgrade the next time the database
        // opens.
        super(context, "cloudalbum_pilot.db", null, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AlbumStore.CREATE_TABLE_SQL);
        db.execSQL(PilotBannerTable.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same create statements again; no rows are moved or converted here.
        onCreate(db);
    }

    /**
     * Whether both tables exist in the database.
     */
    public boolean isCreated(SQLiteDatabase db) {
        // A null or closed database reports false without querying.
        if (db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name IN (?, ?)",
                    new String[]{AlbumStore.TABLE_NAME, PilotBannerTable.TABLE_NAME});
            // Counts the rows naming either table: both present gives 2 and true, while only the
            // banner table gives 1 and false.
            return cursor.moveToFirst() && cursor.getInt(0) == 2;
        } catch (Exception e) {
            // Any query error also reads as not created; finally still closes the cursor.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
