// Stand-in for ActiveAndroid (com.activeandroid, not on Maven Central): only what the callers use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** One database, "Application.db"; a model's table is created on its first use. */
public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Empty create and upgrade callbacks: ActiveAndroid creates all model tables with the
        // database and runs migrations on upgrade, while here TableInfo creates each table on
        // first use.
        sHelper = new SQLiteOpenHelper(sContext, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        TableInfo.reset();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }
}
