/*
 * Upgrade step that brings the local database to schema version 2 by creating the
 * collected-emotion table on the database handle it is given. It stores its target version through
 * the Upgrader base class and, after logging, rethrows any failure wrapped in a RuntimeException.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库升级类
 */
public class SqlUpgrader2 extends Upgrader {

    public SqlUpgrader2() {
        // Stores 2 as the version this step produces, in the inherited toNewVersion field.
        super(2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            // Any failure is logged and passed on, so the helper aborts the upgrade.
            Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " begin !!");
            // 创建表
            db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);

            Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " end !!");

        } catch (Exception e) {
            Log.e("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " error !!", e);
            throw new RuntimeException(e);
        }

    }


}
