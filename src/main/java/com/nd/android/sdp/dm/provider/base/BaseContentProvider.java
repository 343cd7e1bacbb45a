/*
 * Implements the ContentProvider insert, update, delete and query calls on one SQLiteOpenHelper
 * created in onCreate. For each uri it asks the subclass's getQueryParams for the table, joined
 * tables, selection and default order. Writes use params.table and params.selection, while queries
 * use params.tables. A write that changes rows notifies observers of the uri, and query cursors
 * register for that uri so they hear of later changes. The subclass also decides whether queries
 * are logged.
 */
package com.nd.android.sdp.dm.provider.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A ContentProvider over one SQLiteOpenHelper; subclasses map each uri to a table and selection.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * table is the target of inserts, updates and deletes, and tables is the FROM clause of
     * queries. selection replaces the caller's selection in update, delete and query, while the
     * caller's selectionArgs are still bound to it.
     */
    protected static class QueryParams {
        public String table;
        public String tables;
        public String idColumn;
        public String selection;
        public String orderBy;

        public QueryParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private SQLiteOpenHelper mSqLiteOpenHelper;

    public BaseContentProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract SQLiteOpenHelper createSqLiteOpenHelper();

    protected abstract QueryParams getQueryParams(Uri uri, String selection, String[] selectionArgs);

    protected abstract boolean isDebugEnabled();

    @Override
    public boolean onCreate() {
        // Only the helper is created here; the database file opens on the first read or write.
        mSqLiteOpenHelper = createSqLiteOpenHelper();
        return true;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        QueryParams params = getQueryParams(uri, null, null);
        // insertOrThrow raises SQLException on failure. On success the row id is appended to the
        // uri, so a uri ending in /items and row 7 gives one ending in /items/7.
        long rowId = mSqLiteOpenHelper.getWritableDatabase().insertOrThrow(params.table, null, values);
        if (rowId == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryParams params = getQueryParams(uri, null, null);
        SQLiteDatabase db = mSqLiteOpenHelper.getWritableDatabase();
        int res = 0;
        // All inserts share one transaction. A row whose insert returns -1 is skipped, the others
        // still commit, and res counts only the rows that went in.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(params.table, null, v) != -1) {
                    res++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified once per batch, and only if something was inserted.
        if (res != 0) {
            notifyChange(uri);
        }
        return res;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams params = getQueryParams(uri, selection, selectionArgs);
        // The subclass's selection is used with the caller's args, so the subclass must keep the
        // placeholder count matching those args.
        int res = mSqLiteOpenHelper.getWritableDatabase().update(params.table, values, params.selection, selectionArgs);
        if (res != 0) {
            notifyChange(uri);
        }
        return res;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = getQueryParams(uri, selection, selectionArgs);
        int res = mSqLiteOpenHelper.getWritableDatabase().delete(params.table, params.selection, selectionArgs);
        if (res != 0) {
            notifyChange(uri);
        }
        return res;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams params = getQueryParams(uri, selection, selectionArgs);
        if (isDebugEnabled()) {
            Log.d(getClass().getSimpleName(), "query " + uri + " " + params.selection);
        }
        // The caller's sortOrder wins; params.orderBy applies only when it is null.
        Cursor res = mSqLiteOpenHelper.getReadableDatabase().query(params.tables, projection, params.selection,
                selectionArgs, null, null, sortOrder == null ? params.orderBy : sortOrder);
        // Registering the uri lets notifyChange from later writes reach this cursor's observers.
        res.setNotificationUri(getContext().getContentResolver(), uri);
        return res;
    }
}
