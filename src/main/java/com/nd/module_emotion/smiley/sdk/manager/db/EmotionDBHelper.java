/*
 * Creates and upgrades the local SQLite file emotion.db at version 2. A fresh database gets all
 * three tables from onCreate. An existing file at an older version goes through onUpgrade instead,
 * which runs the registered upgraders in list order. The helper keeps the Context so that
 * upgraders can use it.
 */
package com.nd.module_emotion.smiley.sdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.SqlUpgrader2;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.Upgrader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EmotionDBHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "EmotionDBHelper";

    public static final int DB_VERSION = 2;
    public static final String DB_NAME = "emotion";

    /**
     * Shared by all instances and filled once in the static block; the list order is the run
     * order, and a new upgrader only runs if DB_VERSION is raised so that SQLiteOpenHelper calls
     * onUpgrade.
     */
    private static List<Upgrader> sUpgraders;

    private Context mContext;

    static {
        sUpgraders = new ArrayList<>();
        sUpgraders.add(new SqlUpgrader2());
    }

    public EmotionDBHelper(Context context) {
        // SQLiteOpenHelper compares DB_VERSION with the version stored in the file to choose
        // between onCreate and onUpgrade; the null factory selects the default cursors.
        super(context, DB_NAME + ".db", null, DB_VERSION);
        mContext = context;
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(InstalledEmotionTable.SQL_CREATE_TABLE);
        db.execSQL(EmotionPackagesTable.SQL_CREATE_TABLE);
        db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);
        for (Upgrader upgrader : sUpgraders) {
            // Only upgraders that target a version above the file's old version run; one that
            // throws is logged and aborts the upgrade, so the version is not advanced.
            if (upgrader.toNewVersion > oldVersion) {
                try {
                    upgrader.upgrade(mContext, db, oldVersion, newVersion);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "upgrade " + e.getMessage());
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
