/*
 * Opens one shared SQLite database file and brings its tables and indexes up to versioned
 * definitions given as JSON. updateTableDict walks an array of table definitions. For each one it
 * compares the given version with the row kept in table_dict. When that row is missing or older,
 * it creates or alters the table and then records the new definition and version. Altering adds
 * missing columns in place, but a new or changed primary-key entry rebuilds the table through a
 * temporary copy. updateIndexDict does the same for one index against index_dict, dropping and
 * recreating it, and callers reach the wrapped database through instance().getDb().
 */
package com.nd.smartcan.datalayer.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Db管理类，负责DB初始化/create database/table/index/manage,upgrade schema
 */
@SuppressLint("DefaultLocale")
public class DbManager {
    /**
     * Set once in the constructor; it stays null if both the writable and the read-only open fail,
     * in which case getDb returns null.
     */
    private SQLiteDatabaseWrapper mDb = null;

    /**
     * Lazily created by instance() and never replaced afterwards.
     */
    private static DbManager mInstance = null;

    /**
     * A bare file name, which SQLiteOpenHelper places in the application's own databases
     * directory.
     */
    private static final String DBNAME = "datalayer.db";

    /**
     * Prefers a writable handle and falls back to a read-only one only when the writable open
     * throws SQLiteException; on a read-only handle the later schema and write statements throw
     * when executed.
     */
    private DbManager() {

        Logger.i(this.getClass().getSimpleName(), "--------------------------initial default cacheDb--------------------------" + Build.MODEL);
        // SQLiteOpenHelper compares the version given here with the file's stored version to
        // decide whether onCreate or onUpgrade runs, and both are empty, so the helper only opens
        // or creates the file.
        DbManager.DBOpenHelper mDbHelper = new DbManager.DBOpenHelper(SdkManager.sharedManager().getApp()
                .getApplicationContext(), DBNAME, null, Integer.MAX_VALUE);
        try {
            mDb = new SQLiteDatabaseWrapper(mDbHelper.getWritableDatabase());
        } catch (SQLiteException e) {
            try {
                mDb = new SQLiteDatabaseWrapper(mDbHelper.getReadableDatabase());
            } catch (SQLiteException se) {
                Logger.w(this.getClass().getSimpleName(), " 打开非加密数据库异常" + se.getMessage());
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Creates no tables itself; every table and index comes from updateTableDict and
     * updateIndexDict.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {
        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * The first call builds the manager under the class lock, checking again inside the lock so
     * two racing threads do not both open the database; that first call needs SdkManager to
     * already hold an application.
     */
    public static DbManager instance() {

        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Compares the wanted definition with the one last stored in table_dict. Each entry is [name,
     * type, default], matched by exact name. New names are collected for adding, and entries whose
     * name matches but whose second slot differs are collected as changed. Only a changed or new
     * primary-key entry leads to a rebuild, and the method then returns at once; other new entries
     * become ALTER TABLE ADD statements.
     */
    private void alterTable(String tablename, List<List<String>> columns) {

        // An empty result, whether from no stored row or a read error, makes every wanted entry
        // count as new.
        List<List<String>> list = dictForTable(tablename);

        List<List<String>> addList = new ArrayList<List<String>>();

        List<List<String>> editList = new ArrayList<List<String>>();

        List<List<String>> deleteList = new ArrayList<List<String>>();

        for (int i = 0; i < columns.size(); i++) {

            boolean isAdd = true;

            for (int j = 0; j < list.size(); j++) {

                if (columns.get(i).get(0).equals(list.get(j).get(0))) {

                    isAdd = false;

                    if (!columns.get(i).get(1).equals(list.get(j).get(1))) {
                        editList.add(columns.get(i));
                    }


                    break;
                }
            }

            if (isAdd) {
                addList.add(columns.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            boolean isDel = true;
            for (int j = 0; j < columns.size(); j++) {

                if (list.get(i).get(0).equals(columns.get(j).get(0))) {

                    isDel = false;

                    break;
                }
            }

            if (isDel) {
                deleteList.add(list.get(i));
            }
        }

        if (editList.size() > 0) {
            for (int i = 0; i < editList.size(); i++) {
                // For the primary-key entry the second slot is its column list, so changing
                // 'request' to 'request,entity_id' lands here and rebuilds the table.
                if (editList.get(i).get(0).trim().equals("primary key")) {

                    alterTablePrimaryKey(tablename, columns);
                    return;
                }
            }

        }


        if (addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {

                StringBuffer addRepSB = new StringBuffer();
                //主键
                if (addList.get(i).get(0).trim().equals("primary key")) {

                    alterTablePrimaryKey(tablename, columns);
                    return;

                }//字段
                else {
                    // SQLite accepts ADD COLUMN with NOT NULL only together with a non-null
                    // default, hence the third slot; for example ['page','int','0'] gives "alter
                    // table T add page int  not null default 0".
                    addRepSB.append("alter table " + tablename + " add ")
                            .append(addList.get(i).get(0) + " ")
                            .append(addList.get(i).get(1) + " ")
                            .append(" not null default " + addList.get(i).get(2));

                    mDb.execSQL(addRepSB.toString());
                }

            }

        }


    }

    ;


    /**
     * Rebuilds a table whose primary key changed, since SQLite cannot alter a key in place. It
     * renames the old table to a temporary name, creates a fresh one from the full definition,
     * copies the shared columns and drops the temporary table. At least one wanted non-key column
     * must already exist, otherwise deleteCharAt(0) throws on the empty buffer.
     */
    private void alterTablePrimaryKey(String tablename, List<List<String>> columns) {

        StringBuffer repSB = new StringBuffer();

        // The select list holds every column name except the primary-key entry, in the order of
        // the new definition, that the old table already has. The insert names the same columns,
        // so new columns take their defaults.
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).get(0).equalsIgnoreCase("primary key")
                    && existColumn(mDb, tablename, columns.get(i).get(0))) {
                repSB.append(",").append(columns.get(i).get(0));
            }
        }

        // Drops the leading comma, so ",a,b" becomes "a,b".
        repSB.deleteCharAt(0);

        // 旧表改名为随机的临时表名
        int tempname = new Random().nextInt(999999);
        String tempTableName = "DbDictTemp" + tempname;

        StringBuffer sqlSB = new StringBuffer();

        sqlSB.append("alter table " + tablename + " rename to " + tempTableName);

        // Renaming first frees the original name for createTable.
        mDb.execSQL(sqlSB.toString());

        // 第二步建新表

        createTable(tablename, columns);

        sqlSB = new StringBuffer();

        /*
         * 第三步，导入数据
         * insert into (new table) select (columns) from (temp table)
         */

        sqlSB.append("insert into " + tablename + " (" + repSB.toString() + ") select " + repSB.toString() + " from " + tempTableName);

        // Columns the old table lacks take their declared defaults; a copied row that repeats a
        // value of the new primary key makes this insert fail.
        mDb.execSQL(sqlSB.toString());

        // 第四步 删除 老表
        sqlSB = new StringBuffer();

        sqlSB.append("drop table " + tempTableName);

        mDb.execSQL(sqlSB.toString());

    }

    public static boolean existColumn(ISQLiteDb db, String tableName,
                                      String column) {
        boolean isExist = false;
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + tableName + "')",
                null);

        if (cursor != null) {
            try {
                final int indexName = cursor
                        .getColumnIndex("name");

                while (cursor.moveToNext()) {
                    final String name = cursor.getString(indexName);

                    if (StringUtils.equalsIgnoreCase(name, column)) {
                        isExist = true;

                        break;
                    }
                }

            } finally {
                cursor.close();
            }

        }
        return isExist;
    }


    /**
     * Builds one CREATE TABLE from the entries; an empty list creates nothing. An AUTOINCREMENT
     * type, in any case, becomes "integer PRIMARY KEY", SQLite's rowid alias, and its default is
     * ignored, while other columns get NOT NULL with the given default. The 'primary key' entry
     * adds a table constraint over the comma list in its second slot and must come last, because
     * commas are written only after non-key columns.
     */
    private void createTable(String tablename, List<List<String>> columns) {

        if (columns.size() != 0) {
            StringBuffer repSB = new StringBuffer();

            repSB.append("CREATE TABLE " + tablename + " (");

            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).get(0).trim().equals("primary key")) {

                    repSB.append(" primary key(" + columns.get(i).get(1).toString() + ")");
                } else {

                    if (columns.get(i).get(1).toUpperCase().equals("AUTOINCREMENT")) {
                        repSB.append(columns.get(i).get(0).toString()).append(" ")
                                .append(" integer PRIMARY KEY ");
                    } else {
                        repSB.append(columns.get(i).get(0).toString()).append(" ")
                                .append(columns.get(i).get(1).toString())
                                .append(" not null default ").append(columns.get(i).get(2).toString());
                    }

                    // Example: a int 0, b int 0 and ['primary key','a,b',''] give "CREATE TABLE T
                    // (a int not null default 0,b int not null default 0, primary key(a,b));".
                    if (i != columns.size() - 1) {
                        repSB.append(",");
                    }
                }

            }

            repSB.append(");");

            mDb.execSQL(repSB.toString());
        }

    }

    /**
     * Reads the data column stored for the table in table_dict and parses it back into [name,
     * type, default] lists. It returns an empty list when no row exists or any step throws, and
     * logs the error.
     */
    private List<List<String>> dictForTable(String tablename) {

        List<List<String>> list = new ArrayList<List<String>>();

        Json2Std json = null;
        // 查找表的列定义
        StringBuffer getDictForTableSQL = new StringBuffer();

        getDictForTableSQL.append("select data from table_dict where tableName='")
                .append(tablename).append("'");

        try {
            Cursor cursor = mDb.rawQuery(getDictForTableSQL.toString(), null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    json = new Json2Std(cursor.getString(0));

                    for (int i = 0; i < json.getResultArray().size(); i++) {
                        list.add((List<String>) json.getResultArray().get(i));
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }

        return list;
    }

    /**
     * index 更新
     */
    private void modifyIndex(String indexName, String tableName, String columns) {
        // Dropping first lets a changed column list take effect; a failing drop, as when the index
        // does not exist yet, is only logged and the create still runs.
        try {
            // 删除索引

            StringBuffer deleteRepSB = new StringBuffer();

            deleteRepSB.append("drop index " + indexName);

            mDb.execSQL(deleteRepSB.toString());

        } catch (Exception e) {
            Logger.i(this.getClass(), indexName + " not exist index .");
        }

        try {
            // 重建索引

            StringBuffer createRepSB = new StringBuffer();

            // The columns string is inserted as it is, so "entity_id,api_ns" gives "create index N
            // on T (entity_id,api_ns)".
            createRepSB.append("create index " + indexName).append(" on " + tableName)
                    .append(" (" + columns + ")");

            mDb.execSQL(createRepSB.toString());

        } catch (Exception e) {
            Logger.w(this.getClass(), e.getMessage() + "");
        }
    }

    /**
     * Chooses between first creation and in-place alteration by looking the table up in
     * sqlite_master.
     */
    private void modifyTableSchema(String tableName, List<List<String>> columns) {
        if (!existTable(tableName)) {
            createTable(tableName, columns);
        } else {
            alterTable(tableName, columns);
        }
    }

    /**
     * Applies one definition object with the keys tableName, version and columns. The columns
     * value is read twice: once as a list for the schema work, and once as a string (columnJson)
     * that is stored in table_dict.data, which dictForTable later reads back.
     */
    private void updateTableDictEach(String json) {
        try {
            // 更新表
            Json2Std jsonData = new Json2Std(json);
            Json2Std jsonVersion = new Json2Std(json);

            String tableName = MapHelper.getStringValueByKey(jsonVersion
                    .getResultMap(), "tableName", null);
            String version = MapHelper.getStringValueByKey(jsonVersion
                    .getResultMap(), "version", null);

            List columnsObj = MapHelper.getListByKey(jsonVersion.getResultMap(),
                    "columns");

            String columnJson = MapHelper.getStringValueByKey(jsonData
                    .getResultMap(), "columns", null);

            List<List<String>> columns = new ArrayList<List<String>>();
            for (int i = 0; i < columnsObj.size(); i++) {
                columns.add((List<String>) columnsObj.get(i));
            }

            // table_dict
            StringBuffer sbcheck = new StringBuffer();
            sbcheck.append("select version from table_dict where tableName='")
                    .append(tableName).append("'");

            Cursor cursor;
            try {
                cursor = mDb.rawQuery(sbcheck.toString(), null);
                if (cursor != null) {
                    // No table_dict row yet, so the table is applied and its row inserted. The row
                    // is written after the schema change, so a throwing change leaves the row
                    // unwritten and a later call tries again.
                    if (cursor.getCount() == 0) {
                        Logger.i(this.getClass(), "1111");
                        modifyTableSchema(tableName, columns);

                        sbcheck = null;

                        sbcheck = new StringBuffer();

                        sbcheck.append("insert into table_dict(tableName,data,version) values(?,?,?)");
                        mDb.execSQL(sbcheck.toString(),
                                new Object[]{tableName, columnJson, version});

                    } else if (cursor.moveToFirst()) {

                        // Only a strictly higher version applies: with 5 stored, 6 alters the
                        // table and updates the row, while 5 or 4 does nothing. A version that is
                        // not an integer throws NumberFormatException, which is logged below.
                        if (cursor.getInt(0) < Integer.valueOf(version).intValue()) {
                            modifyTableSchema(tableName, columns);


                            sbcheck = null;

                            sbcheck = new StringBuffer();

                            sbcheck.append("update table_dict set data=?,version=? where tableName=?");

                            mDb.execSQL(sbcheck.toString(),
                                    new Object[]{columnJson, version,
                                            tableName});

                        }
                    }
                }
                sbcheck = null;
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception ex) {
                Logger.w(this.getClass(), ex.getMessage() + "");
            }

        } catch (Exception e) {

            Logger.w(this.getClass(), e.getMessage() + "");
        }
    }

    /**
     * 检测表是否存在
     *
     * @param tableName Table name.
     */
    public boolean existTable(String tableName) {
        // Counts sqlite_master rows of type table with that name, binding both values. It returns
        // false only when a cursor reads a count of 0; a null cursor is reported as an existing
        // table.
        boolean flag = false;
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("SELECT COUNT(*) FROM ").append("sqlite_master").append(" where ");
        sbSQL.append("type").append("=? and ");
        sbSQL.append("name").append("=?");
        Cursor cursor = mDb.rawQuery(sbSQL.toString(),
                new String[]{"table", String.valueOf(tableName)});

        if (cursor != null && cursor.moveToFirst() && (cursor.getInt(0) == 0)) {
            cursor.close();
            Logger.i(DbManager.class, "no table:" + tableName);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Logger.i(DbManager.class, "has table:" + tableName);
            flag = true;
        }

        return flag;
    }

    /**
     * 检测索引是否存在
     *
     * @param indexName Index name.
     */
    public boolean existIndex(ISQLiteDb db, String indexName) {
        // Works like existTable but with the index name written into the SQL text; again only a
        // count read as 0 gives false.
        boolean flag = false;
        Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master"
                        + " where type='" + "index" + "'" + " and name='"
                        + indexName + "'",
                null);

        if (cursor != null && cursor.moveToFirst() && (cursor.getInt(0) == 0)) {
            cursor.close();
            Logger.w(DbManager.class, "no index:" + indexName);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Logger.w(DbManager.class, "has index:" + indexName);
            flag = true;
        }

        return flag;
    }

    /**
     * Hands out the shared wrapper, which is null if the database could not be opened.
     */
    public ISQLiteDb getDb() {
        return mDb;
    }


    /**
     * 更新索引
     */
    public void updateIndexDict(String json) {

        // Applies one index definition with the keys indexName, tableName, version and columns,
        // tracked in index_dict by index name. It follows the table rule: a missing row or a
        // strictly higher version rebuilds the index and then writes the row; otherwise nothing
        // happens.
        Json2Std jsonVersion;
        jsonVersion = new Json2Std(json);

        String indexName = MapHelper.getStringValueByKey(jsonVersion
                .getResultMap(), "indexName", null);
        String tableName = MapHelper.getStringValueByKey(jsonVersion
                .getResultMap(), "tableName", null);

        String version = MapHelper.getStringValueByKey(jsonVersion
                .getResultMap(), "version", null);
        String columns = MapHelper.getStringValueByKey(jsonVersion
                .getResultMap(), "columns", null);

        // index_dict
        StringBuffer sbcheck = new StringBuffer();
        sbcheck.append("select version from index_dict where indexName='")
                .append(indexName).append("'");

        Cursor cursor;
        try {
            cursor = mDb.rawQuery(sbcheck.toString(), null);
            if (cursor != null) {
                if (cursor.getCount() == 0) {

                    modifyIndex(indexName, tableName, columns);

                    sbcheck = null;

                    sbcheck = new StringBuffer();
                    sbcheck.append("insert into index_dict(indexName,tableName,columns,version) values(")
                            .append("'" + indexName + "',")
                            .append("'" + tableName + "',").append("'"
                            + columns + "',").append("'" + version + "')");

                    mDb.execSQL(sbcheck.toString());

                } else if (cursor.moveToFirst()) {
                    if (cursor.getInt(0) < Integer.valueOf(version).intValue()) {
                        modifyIndex(indexName, tableName, columns);

                        sbcheck = null;

                        sbcheck = new StringBuffer();

                        sbcheck.append("update index_dict set columns=")
                                .append("'" + columns + "'")
                                .append(",version='" + version + "'")
                                .append(",tableName='" + tableName + "'")
                                .append(" where indexName='" + indexName + "'");

                        mDb.execSQL(sbcheck.toString());
                    }
                }
            }

            sbcheck = null;

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }
    }

    /**
     * 更新表
     */
    public void updateTableDict(String json) {
        // 更新表
        try {
            // Expects a JSON array of table definition objects, each passed on as its own text; a
            // null or empty string does nothing. updateTableDictEach catches its own failures, so
            // one bad definition does not stop the rest, while array text that does not parse ends
            // at the JSONException.
            if (!StringUtils.isEmpty(json)) {
                JSONArray arry = new JSONArray(json);
                for (int i = 0; i < arry.length(); i++) {
                    updateTableDictEach(arry.get(i).toString());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
