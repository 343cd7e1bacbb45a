/*
 * Stores string key and value pairs in one SQLite table, device_api_map, in device_api_map.db, and
 * relies on AbstractDataBase to open the database, run statements and run queries.
 * onDataBaseCreate creates the table, and upgrades and downgrades leave it unchanged. saveMap adds
 * one INSERT per entry and runs them as a batch, delData removes every row, and getMap and
 * getKeyByValue read rows back. The four data methods catch their own exceptions, print them and
 * return a default value.
 */
package com.nd.android.sdp.cordova.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceApiDataBase extends AbstractDataBase {
	private static final String DB_NAME = "device_api_map.db";
	private static final int db_version = 1;
	/**
	 * The key column has no unique constraint, so saving the same key twice leaves two rows;
	 * getMap then keeps the value from whichever row the cursor returns last.
	 */
	public static String CREATE_MAP_TABLE = "CREATE TABLE IF NOT EXISTS 'device_api_map' ('key' text NOT NULL,'value' text)";
	public static String SELECTED_ALL = "select * from device_api_map";
	public static String INSERT_SQL = "insert into device_api_map (key,value) values('%s','%s')";
	public static String DELETE_SQL = "delete from device_api_map where 1=1";
	public static String SELECTED_BY_VALUE = "select * from device_api_map where value='%s'";

	public DeviceApiDataBase(Context context) {
		super(context, DB_NAME, db_version);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDataBaseCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MAP_TABLE);
	}

	// Doubles single quotes so the text stays inside an SQL string literal
	private static String escapeSql(String text) {
		return text == null ? null : text.replace("'", "''");
	}

	public void saveMap(Map<String, String> map) {
		try {
			if (map != null && map.size() > 0) {
				String[] insert = new String[map.size()];
				Iterator<String> iterator = map.keySet().iterator();
				int index = 0;
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = map.get(key);

					// Example: key a'b with value x becomes values('a''b','x'). A null value turns
					// into the text null inside the quotes, so the string null is stored rather
					// than SQL NULL.
					String sql = String.format(INSERT_SQL, escapeSql(key), escapeSql(value));
					insert[index] = sql;

					index++;
				}
				execBatchSQL(insert, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void delData(){
		try {
			execSQL(DELETE_SQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getKeyByValue(String value) {
		String key = "";
		Cursor cursor = null;
		try {
			// Only the first matching row is read, so if several keys share a value, the key
			// returned depends on row order. No match, a null cursor or an exception all return
			// the empty string.
			cursor = query(String.format(SELECTED_BY_VALUE, escapeSql(value)));
			if (cursor == null) {
				return key;
			}
			if (cursor.moveToNext()) {
				key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return key;
	}

	/**
	 * Returns an empty map, never null, when the query fails.
	 */
	public Map<String, String> getMap() {
		Map<String, String> map = new HashMap<String,String>();
		Cursor cursor = null;
		try {
			cursor = query(SELECTED_ALL);
			if (cursor == null) {
				return map;
			}
			while (cursor.moveToNext()) {
				String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
				String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
				map.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return map;
	}


}
