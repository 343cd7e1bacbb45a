/*
 * Creates and migrates SQLite tables described by a JSON array, recording the applied version of
 * each table in table_dict and of each index in index_dict. For each table whose stored version is
 * below the JSON version, a table with no columns yet is created from the column list, while an
 * existing table only gains the columns it lacks; columns are never dropped or changed. Indexes
 * are rebuilt when their own version rises, independently of the table version. Both bookkeeping
 * tables are created when an instance is made, so every later call finds them.
 */
package com.nd.smartcan.commons.util.database;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Table dictionary: creates and upgrades tables from JSON definitions
 * ([{"table_name","version","columns":[[name,type,default]...],"index":[{name,version,columns}]}])
 * and keeps each table's version in table_dict.
 */
public final class DbDict {
    private static final String TAG = "DbDict";
    private final ISQLiteDb mDb;

    private DbDict(ISQLiteDb db) {
        mDb = db;
        mDb.execSQL("CREATE TABLE IF NOT EXISTS table_dict (tableName varchar PRIMARY KEY, data text, version int)");
        mDb.execSQL("CREATE TABLE IF NOT EXISTS index_dict (indexName varchar PRIMARY KEY, tableName varchar, columns varchar, version int)");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DbDict getInstance(ISQLiteDb db) {
        // Returns a new instance on each call, so the CREATE TABLE IF NOT EXISTS statements run
        // every time; once the tables exist they change nothing.
        return new DbDict(db);
    }

    /**
     * 0 for a table never recorded, so any positive version in the JSON leads to its creation.
     */
    public int getVersion(String table) {
        return readVersion("select version from table_dict where tableName=?", table);
    }

    public void updateTableDict(String json) {
        try {
            JSONArray tables = new JSONArray(json);
            for (int i = 0; i < tables.length(); i++) {
                updateTable(tables.getJSONObject(i));
            }
        } catch (JSONException e) {
            // An invalid document, or a table entry without table_name or columns, stops the loop
            // there; tables handled before it stay applied.
            Logger.w(TAG, "updateTableDict:" + e.getMessage());
        }
    }

    private int readVersion(String sql, String name) {
        Cursor cursor = mDb.rawQuery(sql, new String[]{name});
        try {
            // Only the first row counts; no row, or a null cursor, reads as version 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void updateTable(JSONObject table) throws JSONException {
        String name = table.getString("table_name");
        int version = table.optInt("version");
        JSONArray columns = table.getJSONArray("columns");
        // Example: stored 1 and JSON 2 migrates the table; stored 2 and JSON 2 leaves the columns
        // alone, but the indexes below are still checked.
        if (getVersion(name) < version) {
            Set<String> existing = existingColumns(name);
            if (existing.isEmpty()) {
                mDb.execSQL(createSql(name, columns));
            } else {
                for (int i = 0; i < columns.length(); i++) {
                    JSONArray col = columns.getJSONArray(i);
                    // The "primary key" pseudo-column only takes part in CREATE TABLE, since
                    // SQLite's ADD COLUMN can't add a primary key.
                    if (!"primary key".equals(col.getString(0)) && !existing.contains(col.getString(0))) {
                        mDb.execSQL("ALTER TABLE " + name + " ADD COLUMN " + columnSql(col));
                    }
                }
            }
            // Written only after the schema statements, so if one of them throws, the old version
            // stays recorded and the migration runs again on the next call.
            mDb.execSQL("INSERT OR REPLACE INTO table_dict(tableName,data,version) values(?,?,?)",
                    new Object[]{name, columns.toString(), version});
        }
        JSONArray indexes = table.optJSONArray("index");
        for (int i = 0; indexes != null && i < indexes.length(); i++) {
            JSONObject index = indexes.getJSONObject(i);
            String indexName = index.getString("name");
            int indexVersion = index.optInt("version");
            // Example: an index recorded at version 1 with JSON version 2 is dropped and recreated
            // over its comma-separated "columns" text; an equal version leaves it untouched.
            if (readVersion("select version from index_dict where indexName=?", indexName) < indexVersion) {
                mDb.execSQL("DROP INDEX IF EXISTS " + indexName);
                mDb.execSQL("CREATE INDEX " + indexName + " ON " + name + " (" + index.getString("columns") + ")");
                mDb.execSQL("INSERT OR REPLACE INTO index_dict(indexName,tableName,columns,version) values(?,?,?,?)",
                        new Object[]{indexName, name, index.getString("columns"), indexVersion});
            }
        }
    }

    private Set<String> existingColumns(String table) {
        Set<String> names = new HashSet<String>();
        Cursor cursor = mDb.rawQuery("PRAGMA table_info(" + table + ")", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        }
        return names;
    }

    private static String createSql(String table, JSONArray columns) throws JSONException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < columns.length(); i++) {
            JSONArray col = columns.getJSONArray(i);
            if (i > 0) {
                sql.append(',');
            }
            // A column array whose first item is "primary key" carries the key columns in its
            // second item, so ["primary key","id,type"] becomes PRIMARY KEY (id,type).
            if ("primary key".equals(col.getString(0))) {
                sql.append("PRIMARY KEY (").append(col.getString(1)).append(')');
            } else {
                sql.append(columnSql(col));
            }
        }
        return sql.append(')').toString();
    }

    private static String columnSql(JSONArray col) throws JSONException {
        // A type slot of AUTOINCREMENT in any case gives an integer key column, so
        // ["_id","autoincrement"] becomes _id integer PRIMARY KEY AUTOINCREMENT, and any default
        // is ignored.
        if ("AUTOINCREMENT".equalsIgnoreCase(col.getString(1))) {
            return col.getString(0) + " integer PRIMARY KEY AUTOINCREMENT";
        }
        // The third item is optional: ["age","int","0"] gives age int DEFAULT 0 and
        // ["name","text"] gives name text. The default goes in as written, so a text default needs
        // its own SQL quotes.
        String def = col.optString(2);
        return col.getString(0) + " " + col.getString(1) + (def.length() > 0 ? " DEFAULT " + def : "");
    }
}
