/*
 * Stores string values in the keymap table, addressed by an entity id fixed per instance plus a
 * plugin name and a key. Every call fetches the shared database from DbManager.instance() and
 * binds plugin, key and value as arguments. Any failure is caught and logged, so callers get a
 * default result instead of an exception.
 */
package com.nd.smartcan.datalayer.db;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * key-value对 包装
 */
public class KeyValueMap {

    private int mEntityId = 0;

    private final String TABLE = "keymap";
    private String mEntityWc = "";

    public KeyValueMap(final int entityId) {

        mEntityId = entityId;

        // Built once per instance; the id is an int, so it goes into the SQL as a literal while
        // plugin and key are bound.
        mEntityWc = " entity_id=" + entityId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static KeyValueMap mDefaultInstance = null;

    /**
     * The shared instance for entity 0, created on first use under the class lock.
     */
    public static KeyValueMap defaultInstance() {
        if (mDefaultInstance == null) {
            synchronized (KeyValueMap.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new KeyValueMap(0);
                }
            }
        }
        return mDefaultInstance;
    }

    private ISQLiteDb getDb() {
        return DbManager.instance().getDb();
    }

    /**
     * 删除值.
     *
     * @param key    key
     * @param plugin plugin key
     */
    public void del(String key, String plugin) {
        try {
            String sql = "delete from " + TABLE + " where " + mEntityWc
                    + " and plugin=?" + " and key=?";

            getDb().execSQL(sql, new Object[]{plugin, key});
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }
    }

    /**
     * 判断key键值是否存在.
     *
     * @param key    key
     * @param plugin plugin key
     * @return is exist
     */
    public boolean exist(String key, String plugin) {
        // Returns true unless a count of 0 is read; a null cursor also gives true, while a thrown
        // error gives false.
        boolean flag = false;
        Cursor cursor;
        try {
            cursor = getDb().rawQuery(
                    "SELECT COUNT(*) FROM " + TABLE + " where " + mEntityWc
                            + " and plugin=?" + " and key=?",
                    new String[]{String.valueOf(plugin), String.valueOf(key)});

            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 0) {
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                flag = true;
            }
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }

        return flag;
    }

    /**
     * 取值.
     *
     * @param key    key
     * @param plugin plugin key
     */
    public String get(String key, String plugin) {
        Cursor cursor;
        // Stays "" when no row matches or the query fails; if several rows match, the first one's
        // value is returned.
        String ret = "";

        try {
            cursor = getDb().rawQuery(
                    "SELECT value FROM " + TABLE + " where " + mEntityWc
                            + " and plugin=?" + " and key=?",
                    new String[]{String.valueOf(plugin), String.valueOf(key)});

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    ret = cursor.getString(0);
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }

        return ret;
    }

    /**
     * 设置值.
     *
     * @param value  value
     * @param key    key
     * @param plugin plugin key
     */
    public void set(String value, String key, String plugin) {
        try {
            Object[] args = new Object[]{mEntityId, plugin, key, value};

            // REPLACE deletes any row that conflicts on a unique or primary key before inserting,
            // so with a key over entity_id, plugin and key, a second set for the same triple
            // overwrites the value.
            getDb().execSQL(
                    " replace into " + TABLE + " (" + "entity_id"
                            + ", " + "plugin" + ", "
                            + "key" + ", "
                            + "value" + ") values (?,?,?,?) ",
                    args);
        } catch (Exception ex) {
            Logger.w(this.getClass(), ex.getMessage() + "");
        }

    }

}
