/*
 * Stores string key/value pairs in one SQLite table and reads them back. Each statement is built
 * by formatting values into quoted SQL literals, after escape has doubled any single quotes.
 * saveMap adds one row per map entry through a batch call and does not clear earlier rows. delData
 * removes every row, getMap returns all rows as a map, and getKeyByValue finds the key of a row
 * holding a given value. Failures are caught and printed, so callers get an empty result instead
 * of an exception.
 */
package com.nd.android.sdp.cordova.lib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DeviceApiDataBase extends AbstractDataBase {


    private static final String DB_NAME = "device_api_map.db";
    private static final int db_version = 1;
    public static String CREATE_MAP_TABLE = "CREATE TABLE IF NOT EXISTS 'device_api_map' ("
            + "'key' text NOT NULL,"
            + "'value' text"
            + ")";
    public static String SELECTED_ALL = "select * from device_api_map";
    /**
     * The placeholders sit inside single quotes, so arguments must pass through escape first or a
     * quote in the data would end the literal early.
     */
    public static String INSERT_SQL = "insert into device_api_map (key,value) values('%s','%s')";
    /**
     * The always-true condition matches every row, which empties the table.
     */
    public static String DELETE_SQL = "delete from device_api_map where 1=1";
    public static String SELECTED_BY_VALUE = "select * from device_api_map where value='%s'";

    public DeviceApiDataBase(Context context) {
        super(context, DB_NAME, db_version);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Doubles single quotes so the text can sit inside a quoted SQL literal
    private static String escape(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public void delData() {
        try {
            execSQL(DeviceApiDataBase.DELETE_SQL);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getKeyByValue(String value) {
        String result = "";
        Cursor cursor = null;
        try {
            // A null value makes escape return null, which String.format prints as the text null,
            // so the query then matches rows whose value is that four-letter text.
            cursor = query(String.format(DeviceApiDataBase.SELECTED_BY_VALUE, escape(value)));
            if (cursor == null) {
                return result;
            }

            // Only the first matching row is read; with no match the result stays the empty
            // string.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("key"));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    public Map<String, String> getMap() {
        Map<String, String> result = new HashMap<>();

        Cursor cursor = null;
        try {
            cursor = query(DeviceApiDataBase.SELECTED_ALL);
            if (cursor == null) {
                return result;
            }

            String key = "";
            String value = "";
            // Keys are not unique in the table, so when several rows share a key, the value from
            // the row that comes last in the cursor wins.
            while(cursor.moveToNext()) {
                key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                result.put(key, value);
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Rows read before the failure are kept, so the caller may get a partly filled map.
            return result;
        }finally {
            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public void onDataBaseCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless if the table is already there.
        db.execSQL(CREATE_MAP_TABLE);
    }

    @Override
    public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveMap(Map<String, String> map) {
        try {
            // A null or empty map writes nothing and leaves existing rows untouched.
            if (map == null || map.size() <= 0) {
                return;
            }

            // The array is sized from map.size(), and the iterator visits each key once, so every
            // slot is filled.
            String[] sqls = new String[map.size()];
            Set<String> set = map.keySet();
            Iterator<String> iterator = set.iterator();
            int index = 0;
            while(iterator.hasNext()) {
                String nativeApi = iterator.next();
                String deviceApi = map.get(nativeApi);
                String insert = String.format(DeviceApiDataBase.INSERT_SQL, escape(nativeApi), escape(deviceApi));
                sqls[index] = insert;
                index++;
            }

            execBatchSQL(sqls, true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
