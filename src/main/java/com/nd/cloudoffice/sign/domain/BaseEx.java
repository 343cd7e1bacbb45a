/*
 * Provides insert, delete, query, update and replace on one table, over a single SQLite database
 * shared by every instance. Opens are counted twice: in a static total across all instances and
 * per instance. An instance can therefore only close what it opened, and the helper is closed when
 * the total falls to zero. Each write opens, works and closes around itself, while a query leaves
 * its connection open for the cursor.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.cloudoffice.sign.db.DatabaseHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Access to one table of the "DBSign" database. The database is shared by all helpers and closed
 * when the last open connection is closed.
 */
public abstract class BaseEx {

    private static final String DB_NAME = "DBSign";
    /**
     * Static state, guarded by the BaseEx.class lock in open and close. sOpenCount is the number
     * of opens not yet closed across all instances; when it reaches 0 the database closes.
     */
    private static DatabaseHelper sHelper;
    private static SQLiteDatabase sDb;
    private static int sOpenCount;

    private final Context mContext;
    private final String mTable;
    /**
     * Opens by this instance not yet closed. A close without a matching open is ignored instead of
     * lowering the shared count.
     */
    private int mOpened;

    public BaseEx(Context context) {
        this(context, null);
    }

    protected BaseEx(Context context, String table) {
        // The application context is kept, so a helper that outlives an activity does not hold on
        // to it.
        mContext = context.getApplicationContext();
        mTable = table;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Same version as MainActivity gives the database: the app's versionCode. */
    private int dbVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to version 1.
            return 1;
        }
    }

    public void openDBConnect() {
        synchronized (BaseEx.class) {
            // Reopens when a previous last close set sDb to null or when the handle is no longer
            // open.
            if (sDb == null || !sDb.isOpen()) {
                if (sHelper == null) {
                    // The helper is made once and kept. Math.max guards SQLiteOpenHelper, which
                    // rejects versions below 1.
                    sHelper = new DatabaseHelper(mContext, DB_NAME, Math.max(1, dbVersion()));
                }
                // While open, the helper hands back its cached database, so all instances share
                // one handle.
                sDb = sHelper.getWritableDatabase();
            }
            sOpenCount++;
            mOpened++;
        }
    }

    public void closeDBConnect() {
        synchronized (BaseEx.class) {
            if (mOpened == 0) {
                return;
            }
            mOpened--;
            // Example: two instances each open once, giving a total of 2. The first close leaves 1
            // and the database open; the second brings the total to 0 and closes it.
            if (--sOpenCount == 0 && sHelper != null) {
                sHelper.close();
                sDb = null;
            }
        }
    }

    public SQLiteDatabase getDb() {
        return sDb;
    }

    public void Add(ContentValues values) {
        try {
            openDBConnect();
            // Failures are printed and swallowed; the finally block still balances the open.
            getDb().insert(mTable, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    public void Delete(String whereClause, String[] whereArgs) {
        try {
            openDBConnect();
            getDb().delete(mTable, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /** The connection stays open for the cursor; the caller closes it. */
    public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        Cursor cursor = null;
        try {
            // If the query throws, null is returned, and the open stays counted until
            // closeDBConnect is called.
            openDBConnect();
            cursor = getDb().query(mTable, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public void Update(ContentValues values, String whereClause, String[] whereArgs) {
        try {
            openDBConnect();
            getDb().update(mTable, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /** Replaces the rows matching the where clause by the given values, in one transaction. */
    protected void replace(String whereClause, String[] whereArgs, ContentValues values) {
        try {
            openDBConnect();
            // Delete and insert share one transaction, so either both happen or neither does.
            getDb().beginTransaction();
            try {
                getDb().delete(mTable, whereClause, whereArgs);
                // Unlike insert, insertOrThrow throws on failure. That skips
                // setTransactionSuccessful, so endTransaction rolls back the delete as well.
                getDb().insertOrThrow(mTable, null, values);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }
}
