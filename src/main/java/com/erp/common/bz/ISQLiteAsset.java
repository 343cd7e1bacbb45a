package com.erp.common.bz;

import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database an asset helper works on, and upgrades it step by step.
 */
public interface ISQLiteAsset {

    SQLiteDatabase createOrOpenDatabase(boolean force);

    void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
