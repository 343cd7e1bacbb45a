/*
 * Declares the SQLite operations the data layer runs, with the same names and parameters as
 * Android's SQLiteDatabase methods, so an implementation can forward each call to a real database
 * or add its own handling around it.
 */
package com.nd.smartcan.commons.util.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

/**
 * The SQLite operations the data layer uses, so that a database can be wrapped.
 */
public interface ISQLiteDb {
    /**
     * As with SQLiteDatabase, calls pair up as beginTransaction, the work,
     * setTransactionSuccessful, then endTransaction in a finally; without the success mark
     * endTransaction rolls back.
     */
    void beginTransaction();

    int delete(String table, String whereClause, String[] whereArgs);

    void endTransaction();

    void execSQL(String sql);

    /**
     * DbDict passes its values through bindArgs here, so table names, columns text and versions
     * need no quoting.
     */
    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    long insert(String table, String nullColumnHack, ContentValues values);

    long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit);

    Cursor rawQuery(String sql, String[] selectionArgs);

    void setTransactionSuccessful();

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
            int conflictAlgorithm);
}
