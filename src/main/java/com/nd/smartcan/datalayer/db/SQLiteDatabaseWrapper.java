/*
 * Adapts one Android SQLiteDatabase to the ISQLiteDb interface by passing each call straight
 * through, with no extra logic. Transactions follow the platform order: beginTransaction, the
 * work, setTransactionSuccessful, then endTransaction, usually in a finally block. Changes commit
 * only if setTransactionSuccessful ran before endTransaction.
 */
package com.nd.smartcan.datalayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;

/**
 * SQLiteDatabase 包装.
 */
public final class SQLiteDatabaseWrapper implements ISQLiteDb {
    private SQLiteDatabase mDefaultDb = null;

    /**
     * Rejects a null database at construction, so every later method can delegate without
     * checking.
     */
    public SQLiteDatabaseWrapper(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) {
            throw new IllegalStateException("初始化过程，一定要有一个db不能为空");
        } else {
            mDefaultDb = sqLiteDatabase;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beginTransaction() {
        mDefaultDb.beginTransaction();
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted; a null whereClause deletes every row.
        return mDefaultDb.delete(table, whereClause, whereArgs);
    }

    @Override
    public void endTransaction() {
        mDefaultDb.endTransaction();
    }

    @Override
    public void execSQL(String sql) {
        mDefaultDb.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        mDefaultDb.execSQL(sql, bindArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack,
                       ContentValues values) {
        // The platform returns -1 when the insert fails instead of throwing.
        return mDefaultDb.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack,
                                     ContentValues initialValues,
                                     int conflictAlgorithm) {
        // conflictAlgorithm takes one of the SQLiteDatabase.CONFLICT_* constants, such as
        // CONFLICT_REPLACE.
        return mDefaultDb.insertWithOnConflict(table, nullColumnHack,
                initialValues, conflictAlgorithm);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return mDefaultDb.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy,
                        String limit) {
        return mDefaultDb.query(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // The caller must close the returned cursor; selectionArgs bind the ? placeholders in
        // order.
        return mDefaultDb.rawQuery(sql, selectionArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        mDefaultDb.setTransactionSuccessful();
    }

    @Override
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        // Returns the number of rows changed.
        return mDefaultDb.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values,
                                    String whereClause, String[] whereArgs,
                                    int conflictAlgorithm) {
        return mDefaultDb.updateWithOnConflict(table, values, whereClause,
                whereArgs, conflictAlgorithm);
    }
}
