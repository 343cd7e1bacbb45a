/*
 * Opens and caches the IM SQLite database through DbUtils, and supplies helpers for schema upgrade
 * code: column and table existence checks, ALTER TABLE and CREATE TABLE builders, column copying,
 * and cursor readers that tolerate nulls. createDefaultIM keeps one shared handle tied to the
 * current default database name and reopens it when that name changes, while close drops it so the
 * next call reopens. When the default database file is absent, it stores 1 under the DB_UPGRADE
 * preference and tries to rename the per-user database, named by the MD5 of the current URI, to
 * the default name. isDbMerged reads that preference once and caches it.
 */
package nd.sdp.android.im.core.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKConst;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

public class IMDbUtils {
    /**
     * Cached IM database handle, null until createDefaultIM runs and again after close.
     */
    private static DbUtils imDbUtils = null;

    /**
     * Passed to DbUtils.create only in createDefaultIM; the common database is opened without an
     * upgrade listener.
     */
    private static DbUtils.DbUpgradeListener upgradeListener = new IMDbUpgradeListener();
    public static IIMDbUpgradeListener listener;

    /**
     * -1 means the preference has not been read yet; after isDbMerged fills it, it is not
     * refreshed, even if createDefaultIM writes the preference later.
     */
    private static long cachedDbUpgradeFlag = -1;

    private static final String TAG = "IMDbUtils";

    public IMDbUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached handle only while its name equals the current default name; a changed
     * name leads to a new handle being opened and stored.
     */
    public static synchronized DbUtils createDefaultIM() {
        String dbName = IMSDKGlobalVariable.getDefaultDbName();

        if (null != imDbUtils) {
            if (dbName.equals(imDbUtils.getDbName())) {
                return imDbUtils;
            }
        }

        File dbFile = IMSDKGlobalVariable.getContext().getDatabasePath(dbName);
        // Migration is attempted only when the default file is missing; an existing default
        // database is opened as it is.
        if (!dbFile.exists()) {
            // The flag is written before the rename attempt, so it is 1 even when no per-user
            // database exists or the rename fails.
            IMSharedPreferenceUtils.saveLong("DB_UPGRADE", 1L);
            try {
                String dbNameUser = MD5ArithmeticUtils.getMd5(IMSDKGlobalVariable.getCurrentUri());
                File oldUserDb = IMSDKGlobalVariable.getContext().getDatabasePath(dbNameUser);
                // Move the old per-user database to the default name; keep the old name if the move fails
                if (oldUserDb.exists() && !oldUserDb.renameTo(dbFile)) {
                    dbName = dbNameUser;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // When the per-user name was kept, the stored handle's name differs from the default, so
        // the next call sees a mismatch and runs this path again.
        imDbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), dbName, IMSDKConst.DB_VERSION, upgradeListener);
        if (imDbUtils != null) {
            imDbUtils.configAllowTransaction(true);
        }

        return imDbUtils;
    }

    /**
     * Opens the database named "common" with no version or upgrade listener; nothing is cached, so
     * each call goes to DbUtils.create again.
     */
    public static synchronized DbUtils createDefaultCommon() {
        DbUtils dbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "common");
        if (dbUtils != null) {
            dbUtils.configAllowTransaction(true);
        }

        return dbUtils;
    }

    /**
     * Clears the cache so the next createDefaultIM reopens; does nothing when no handle is open.
     */
    public static void close() {
        if (imDbUtils != null) {
            imDbUtils.close();
            imDbUtils = null;
        }
    }

    /**
     * Runs a zero-row query on the table and looks up the column in the result; any error, such as
     * a missing table, is printed and reported as false.
     */
    public static boolean isExistColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            final String sql = String.format("select * from %s  limit 0", tableName);
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
        return result;
    }

    public static void closeCursor(Cursor mCursor) {
        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * Counts sqlite_master entries of type table with the given name, which is bound as a
     * parameter; true only when the count is above zero, and query errors propagate instead of
     * being caught.
     */
    public static boolean isTableExist(SQLiteDatabase sqLiteDatabase, String tableName) {

        Cursor cursor = sqLiteDatabase.rawQuery("select count(*) as number from sqlite_master where type='table' and name=?",
                new String[]{tableName});

        try {
            return cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()
                    && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns "" when the cursor or name is null or the column is absent; otherwise returns the
     * raw getString result.
     */
    public static String getStringFromCursor(Cursor cursor, String columnName) {
        String result = "";
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index < 0) {
                return result;
            }
            result = cursor.getString(index);
        }
        return result;
    }

    /**
     * Same lookup as getStringFromCursor, with 0 as the fallback.
     */
    public static int getIntFromCursor(Cursor cursor, String columnName) {
        int result = 0;
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index < 0) {
                return result;
            }
            result = cursor.getInt(index);
        }
        return result;
    }

    /**
     * Same as getIntFromCursor but reads a long.
     */
    public static long getLongFromCursor(Cursor cursor, String columnName) {
        long result = 0;
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index < 0) {
                return result;
            }
            result = cursor.getLong(index);
        }
        return result;
    }

    /**
     * Adds the column only when isExistColumn reports it missing, so repeat calls during upgrades
     * do nothing.
     */
    public static void alertColumn(SQLiteDatabase sqLiteDatabase, String tableCurrentName, String columnName, String columnType) {
        if (!isExistColumn(sqLiteDatabase, tableCurrentName, columnName)) {
            String alertSql = getAlterColumnString(tableCurrentName, columnName, columnType);

            Log.d(TAG, alertSql);
            sqLiteDatabase.execSQL(alertSql);
        }
    }

    /**
     * Builds the same statement with a quoted default when defaultValue is non-empty; for example,
     * table t, column c, type INTEGER and default 0 give: alter table t add c INTEGER default '0'.
     */
    public static void alertColumn(SQLiteDatabase sqLiteDatabase, String tableCurrentName, String columnName, String columnType, String defaultValue) {
        if (!isExistColumn(sqLiteDatabase, tableCurrentName, columnName)) {
            String alertSql = getAlterColumnString(tableCurrentName, columnName, columnType);

            if(!TextUtils.isEmpty(defaultValue)){
                alertSql += " default '" + defaultValue + "'";
            }

            Log.d(TAG, alertSql);
            sqLiteDatabase.execSQL(alertSql);
        }
    }

    /**
     * Joins the parts without quoting; for example, ("msg", "flag", "INTEGER") yields "alter table
     * msg add flag INTEGER".
     */
    public static String getAlterColumnString(String tableName, String columnName, String columnTypeWithAttr) {
        StringBuilder sb = new StringBuilder();
        sb.append("alter table ").append(tableName).append(" add ").append(columnName).append(" ").append(columnTypeWithAttr);
        return sb.toString();
    }

    /**
     * Copies the source column's values into the target column for every row of the table.
     */
    public static void copyColumnValue(
            SQLiteDatabase sqLiteDatabase,
            String tableNameWithMessageId,
            String sourceColumnName,
            String targetColumnName) {
        // There is no WHERE clause, so existing target values are overwritten in every row.
        String insertSql = "update " + tableNameWithMessageId + " set " + targetColumnName + " = " + sourceColumnName;
        Log.d(TAG, insertSql);
        sqLiteDatabase.execSQL(insertSql);

    }

    /**
     * Returns null when an array is null, the name is empty or the array lengths differ; for
     * example, name t, names {a, b} and types {TEXT, INTEGER} give "create table t (a TEXT ,b
     * INTEGER )".
     */
    public static String getCreateTableString(String name, String[] columnNames, String[] columnTypes) {
        String sql = null;
        if (columnTypes != null && columnNames != null && !TextUtils.isEmpty(name)
                && columnTypes.length == columnNames.length) {
            StringBuffer sBuf = new StringBuffer("create table " + name
                    + " (");
            int size = columnTypes.length;
            for (int i = 0; i < size; i++) {
                // The last column closes the parenthesis and earlier ones end with a comma.
                if (i == size - 1) {
                    sBuf.append(columnNames[i] + " " + columnTypes[i] + " )");
                } else {
                    sBuf.append(columnNames[i] + " " + columnTypes[i] + " ,");
                }
            }
            sql = sBuf.toString();
        }
        return sql;
    }

    /**
     * Applies each name and type pair to every table whose name contains "message", listing tables
     * from sqlite_master; null or empty lists return quietly, and lists of different sizes throw.
     */
    public static void doAlertColumns(DbUtils kernelDbUtils, ArrayList<String> columnNames, ArrayList<String> columnTypes) {
        if (columnNames == null || columnTypes == null || columnNames.isEmpty() || columnTypes.isEmpty())
            return;

        if (columnNames.size() != columnTypes.size()) {
            throw new IllegalArgumentException("columns not matched types");
        }
        SQLiteDatabase sqLiteDatabase = kernelDbUtils.getDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select name from sqlite_master where type='table' order by name", null);
        if (cursor != null) {
            int size = columnNames.size();
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                if (tableName.contains("message")) {
                    for (int index = 0; index < size; index++) {
                        alertColumn(kernelDbUtils.getDatabase(), tableName, columnNames.get(index), columnTypes.get(index));
                    }
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * @return true 发布完数据库合并版本
     * false 未发布完数据库合并版本
     */
    public static boolean isDbMerged() {

        if (cachedDbUpgradeFlag == -1) {

            long saveDbUpgradeFlag = IMSharedPreferenceUtils.getLong("DB_UPGRADE", 0L);
            cachedDbUpgradeFlag = saveDbUpgradeFlag;
        }

        // Any stored value other than 1, including the default 0, means not merged.
        return cachedDbUpgradeFlag == 1L ? true : false;
    }

}
