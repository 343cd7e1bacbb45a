/*
 * Wraps one SQLiteOpenHelper so that subclasses supply only the create, upgrade and downgrade
 * steps, and callers pass raw SQL strings. The anonymous helper forwards each lifecycle call to
 * the matching onDataBase method. The database file is opened lazily by the first execSQL,
 * execBatchSQL or query, and that is when those callbacks run. close releases whatever database
 * the helper has open.
 */
package com.nd.android.sdp.cordova.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A small SQLite database: subclasses give the schema steps, this class opens the file and runs
 * plain SQL on it.
 */
public abstract class AbstractDataBase {

    private final SQLiteOpenHelper mHelper;

    public AbstractDataBase(Context context, String name, int version) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // The helper keeps the application context when there is one and falls back to the passed
        // context only if getApplicationContext returns null. A null cursor factory means the
        // default cursors.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                onDataBaseCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onDataBaseUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onDataBaseDowngrade(db, oldVersion, newVersion);
            }
        };
    }

    public abstract void onDataBaseCreate(SQLiteDatabase db);

    public abstract void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Each call fetches the writable database from the helper, which opens it on first use and
     * runs create or upgrade then. The statement should not be one that returns rows.
     */
    public void execSQL(String sql) {
        mHelper.getWritableDatabase().execSQL(sql);
    }

    /**
     * Runs the statements in order; with useTransaction they all succeed or none is kept.
     */
    public void execBatchSQL(String[] sqls, boolean useTransaction) {
        // A null or empty array returns at once, without even opening the database.
        if (sqls == null || sqls.length == 0) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        if (!useTransaction) {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            return;
        }
        // setTransactionSuccessful is reached only if no statement threw. endTransaction in
        // finally then either commits, or rolls back and lets the exception propagate.
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs on the readable database with no bind arguments. The caller owns the returned Cursor
     * and must close it.
     */
    public Cursor query(String sql) {
        return mHelper.getReadableDatabase().rawQuery(sql, null);
    }

    public void close() {
        mHelper.close();
    }
}
