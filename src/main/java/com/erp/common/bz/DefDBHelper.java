/*
 * Wraps SQLiteAssetHelper so that each operation fetches the helper's writable or readable
 * database into db and runs one SQLiteDatabase call. The helper opens the file through its
 * handler, so setHandler must come before the first operation. beginTransaction,
 * setTransactionSuccessful and endTransaction all act on db, so beginTransaction must run first.
 * insert, replace, execBatchSQL and the catching execSQL overloads turn SQL errors into -1 or
 * false; update and delete let them through.
 */
package com.erp.common.bz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DefDBHelper {
	protected SQLiteDatabase db;
	protected SQLiteAssetHelper helper;
	public static final String TAG = DefDBHelper.class.getSimpleName();

	public DefDBHelper(Context context, String dbName, String dbDir, SQLiteDatabase.CursorFactory factory, int version) {
		helper = new SQLiteAssetHelper(context,dbName,false,dbDir, factory,version);
	}
	/**
	 * Builds a readable SQL string by splitting on '?' and inlining each param in quotes, with
	 * null written as null. "a=? and b=?" with {1, null} gives "a='1' and b=null"; with too few
	 * params the extra segments keep their "?".
	 */
	public static String SqlParser(String sql, Object[] params)
	{
		String[] sqlSegment = sql.split("[?]");
		String result ="";
		for( int i = 0;i < sqlSegment.length;i++)
		{
			if(i>=params.length)
			{
				result += sqlSegment[i] +"?";
			}
			else if(params[i]!=null)
			{
				result += sqlSegment[i] +"'"+params[i] + "'";
			}else {
				result += sqlSegment[i] +"null";
			}
		}
		return  result;
	}
	public void beginTransaction() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}
	
	public boolean close() {
		try {
			helper.close();
			db = null;
		} catch (SQLException e) {
			Log.e(TAG, "close db error:"+e.toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public int delete(String table, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		int row =  db.delete(table, whereClause, whereArgs);
		return row;
	}


	public void endTransaction() {
		db.endTransaction();
	}
	
	/**
	 * 支持事务
	 * @param sqls
	 * @param isTransaction
	 * @return
	 */
	public boolean execBatchSQL(String[] sqls, boolean isTransaction) {
		// Null entries are skipped. On the first failing statement, a transaction is ended without
		// being marked successful, which rolls back the earlier statements; without a transaction,
		// earlier statements stay applied. Either way it returns false.
		db = helper.getWritableDatabase();
		if (isTransaction) {
			db.beginTransaction();
		}
		for (String sql : sqls) {
			if (sql !=null)
				try {
					db.execSQL(sql);
				} catch (Exception e) {
					Log.e(TAG, "execSQL:[" + sql + "] ex:" + e.toString());
					e.printStackTrace();
					if (isTransaction) {
						 db.endTransaction();
					}
					return false;
				}
		}
		if (isTransaction) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * With isTransaction true the catching overload runs and its result is dropped; with false a
	 * SQLException reaches the caller.
	 */
	public void execSQL(String sql, boolean isTransaction) {
		if (isTransaction) {
			execSQL(sql);
		} else {
			db = helper.getWritableDatabase();
			db.execSQL(sql);
		}
	}

	public void execSQL(String sql, Object[] bindArgs,boolean isTransaction) {
		if (isTransaction) {
			execSQL(sql,bindArgs);
		} else {
			db = helper.getWritableDatabase();
			db.execSQL(sql,bindArgs);
		}
	}
	
	public boolean execSQL(String sql) {
		db = helper.getWritableDatabase();
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			Log.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean execSQL(String sql, Object[] bindArgs) {
		db = helper.getWritableDatabase();
		try {
			db.execSQL(sql, bindArgs);
		} catch (SQLException e) {
			Log.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * last_insert_rowid is per connection, and query reuses the cached open database, so this
	 * reads the last insert made through this helper. Returns -1 when no row comes back.
	 */
	public int getLastInsertRowId() {
		Cursor c = null;
		try {
			c = query("select last_insert_rowid();");
			if (null != c && c.getCount() > 0) {
				c.moveToFirst();
				return c.getInt(0);
			}
		} finally {
			if ( null != c)
				c.close();
		}

		return -1;
	}
	
	
	public long insert(String table, String nullColumnHack, ContentValues values) {
		db = helper.getWritableDatabase();
		long rowId;
		try {
			rowId = db.insert(table, nullColumnHack, values);
		} catch (SQLException e) {
			Log.e(TAG, "execSQL:" + table + " ex:" + e.toString());
			e.printStackTrace();
			return -1;
		}
		return rowId;
	}

	/**
	 * Only passes the last fetched database, possibly null, to the helper's onOpen; nothing is
	 * opened here.
	 */
	public DefDBHelper open() throws SQLException {
		helper.onOpen(db);
		return this;
	}
	
	
	public Cursor query(String sql) {
		return query(sql,null);
	}
	
	/**
	 * The caller owns the returned cursor; tryClose can close it.
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		db = helper.getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

	
	public long replace(String table, String nullColumnHack, ContentValues values) {
		db = helper.getWritableDatabase();
		long rowId;
		try {
			 rowId = db.replace(table, nullColumnHack, values);
		} catch (SQLException e) {
			Log.e(TAG, "execSQL:" + table + " ex:" + e.toString());
			e.printStackTrace();
			return -1;
		}
		return rowId;
	}
	
	public void setHandler(ISQLiteAsset sqlAsset) {
		if (null != helper)
			helper.handler = sqlAsset;
	}
	
	/**
	 * 特殊场合可用 db.setTransactionSuccessful
	 */
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}
	
	/**
	 * 设置数据库版本
	 * @param version
	 */
	public void setVersion(int version) {
		db = helper.getWritableDatabase();
		try {
			db.setVersion(version);
		} catch (SQLException e) {
			Log.e(TAG, "setVersion:" + e.toString());
			e.printStackTrace();
		}
	}

	public static void tryClose(Cursor c){
		if (c != null){
			c.close();
		}
	}


	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		int row =  db.update(table, values, whereClause, whereArgs);
		return row;
	}
}
