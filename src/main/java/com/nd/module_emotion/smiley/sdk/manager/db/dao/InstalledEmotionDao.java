/*
 * Reads records of installed emotion packages from t_Installed_emotion, where each row ties a
 * package id to a user (_uid), an environment (_env), a path and a display position. Results come
 * back as lists of JSONObject maps, as single values looked up by user, environment and package
 * id, or as an array of package ids. getAllInstalledEmotionWithPosition joins this table with the
 * t_emotion_pkgs table written by EmotionPackagesDao, matching on package id, user and
 * environment. Every method that queries opens the database through SmileyManager and closes it in
 * finally. All methods are synchronized static on this class's own lock, which is separate from
 * EmotionPackagesDao's lock.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已安装的表情包
 */
public final class InstalledEmotionDao {
    /**
     * Protected rather than private, so other classes in this package can refer to the table name.
     */
    protected final static String TABLE_INSTALLED_EMOTION = "t_Installed_emotion";

    private InstalledEmotionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造已安装的表情包表的记录对象（JSONObject）
     * @param cursor 游标
     * @return 记录对象
     */
    private synchronized static JSONObject buildInstalledEmotionRecord(Cursor cursor) {
        // Returns null for a null or closed cursor. Otherwise it converts the current row into a
        // JSONObject whose keys are the column names, so callers read values by the same names
        // used in SQL.
        JSONObject record = null;
        if (cursor != null && !cursor.isClosed()) {
            long userId = cursor.getLong(cursor.getColumnIndexOrThrow("_uid"));
            long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
            long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));
            String env = cursor.getString(cursor.getColumnIndexOrThrow("_env"));

            String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));

            int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

            record = new JSONObject();
            try {
                record.put("_uid", userId);
                record.put(InstalledEmotionTable.PKG_ID, pkgId);
                record.put("_create_time", createTime);
                record.put("_modify_time", modifyTime);
                record.put("_env", env);
                record.put(InstalledEmotionTable.PATH, path);
                record.put("position", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return record;
    }

    /**
     * 获取已安装的表情包集
     * @return 表情包集
     */
    public synchronized static List<JSONObject> getAllInstalledEmotion(Context context) {
        // Stays null when the table has no rows, so callers must handle null as well as a list. An
        // exception also returns null.
        List<JSONObject> records = null;
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;

        try {
            // No selection is given, so every row of every user and environment is returned.
            cursor = db.query(TABLE_INSTALLED_EMOTION, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                records = new ArrayList<JSONObject>();
                do {
                    JSONObject record = buildInstalledEmotionRecord(cursor);
                    if (record != null) {
                        records.add(record);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
        return records;
    }

    /**
     * 得到所有已安装的表情包及其位置
     * @return 表情包集
     */
    public synchronized static List<JSONObject> getAllInstalledEmotionWithPosition(Context context) {
        List<JSONObject> records = null;
        
        // Builds an inner join: a package appears only when both tables hold a row with equal
        // package id, _uid and _env. The query has no user filter and no ORDER BY, so it covers
        // all users and the row order is whatever SQLite yields.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ")
        .append("t_emotion_pkgs").append(".*, ")
        .append(TABLE_INSTALLED_EMOTION).append(".").append("position")
        .append(" FROM ")
        .append("t_emotion_pkgs")
        .append(" , ")
        .append(TABLE_INSTALLED_EMOTION)
        .append(" WHERE ")
        .append("t_emotion_pkgs").append(".").append(EmotionPackagesTable.PKG_ID)
        .append("=")
        .append(TABLE_INSTALLED_EMOTION).append(".").append(InstalledEmotionTable.PKG_ID)
        .append(" AND ")
        .append("t_emotion_pkgs").append(".").append("_uid")
        .append("=")
        .append(TABLE_INSTALLED_EMOTION).append(".").append("_uid")
        .append(" AND ")
        .append("t_emotion_pkgs").append(".").append("_env")
        .append("=")
        .append(TABLE_INSTALLED_EMOTION).append(".").append("_env");

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(builder.toString(), null);
            // records stays null when the join yields no rows.
            if (cursor.moveToFirst()) {
                records = new ArrayList<JSONObject>();

                do {
                    JSONObject record = new JSONObject();

                    // Only the scalar package columns are copied; the JSON columns imgs, smileys
                    // and languages are left out of the record.
                    String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PKG_ID));
                    String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PATH));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    String smileyExt = cursor.getString(cursor.getColumnIndexOrThrow("smiley_ext"));
                    String thumbExt = cursor.getString(cursor.getColumnIndexOrThrow("thumb_ext"));
                    String visable = cursor.getString(cursor.getColumnIndexOrThrow("visable"));
                    String version = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.VERSION));
                    String order = cursor.getString(cursor.getColumnIndexOrThrow("_order"));
                    String intro = cursor.getString(cursor.getColumnIndexOrThrow("intro"));
                    String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));

                    // position comes from the installed table and is the only column selected from
                    // it.
                    int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

                    // JSONObject.put can throw JSONException. The exception is caught below, and
                    // the whole method then returns null, discarding rows already collected.
                    record.put(EmotionPackagesTable.PKG_ID, pkgId);
                    record.put("pkg_name", pkgName);
                    record.put(EmotionPackagesTable.PATH, path);
                    record.put("type", type);
                    record.put("smiley_ext", smileyExt);
                    record.put("thumb_ext", thumbExt);
                    record.put("visable", visable);
                    record.put(EmotionPackagesTable.VERSION, version);
                    record.put("_order", order);
                    record.put("intro", intro);
                    record.put("label", label);

                    record.put("position", position);

                    if (record != null) {
                        records.add(record);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
        return records;
    }
    
    /**
     * 根据包的id得到创建时间
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @param pkgID 表情包Id
     * @return 创建时间
     */
    public synchronized static long getCreateTimeByPkgId(Context context, String userId, String env, String pkgID) {
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        List<JSONObject> records = new LinkedList<JSONObject>();
        Cursor cursor = null;
        // Stays 0 when no row matches or the query throws, so 0 also means unknown.
        long time = 0L;

        try {
            // whereArgs follow the placeholder order: user, package id, environment. userId is
            // passed as text here, whereas EmotionPackagesDao takes it as a long.
            String whereStr = "_uid=? and " + InstalledEmotionTable.PKG_ID + "=? and _env=?";
            String[] whereArgs = new String[] {userId, pkgID, env};
            cursor = db.query(TABLE_INSTALLED_EMOTION, null, whereStr, whereArgs, null, null, null);
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
        return time;
    }

    /**
     * 根据包的id得到位置
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @param pkgID 表情包Id
     * @return 位置
     */
    public synchronized static int getPositionByPkgId(Context context, String userId, String env, String pkgID) {
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        List<JSONObject> records = new LinkedList<JSONObject>();

        Cursor cursor = null;
        // Returns 0 when no row matches or on error, and the caller cannot tell that apart from a
        // stored position of 0.
        int time = 0;

        try {
            String whereStr = "_uid=? and " + InstalledEmotionTable.PKG_ID + "=? and _env=?";
            String[] whereArgs = new String[] {userId, pkgID, env};
            cursor = db.query(TABLE_INSTALLED_EMOTION, null, whereStr, whereArgs, null, null, null);
            if (cursor.moveToFirst()) {
                time = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
        return time;
    }
    
    /**
     * 获取某用户使用中的表情资源存放目录的绝对路径
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @return 表情资源存放目录的绝对路径
     */
    public synchronized static String getUserEmotionAbsPath(Context context, String userId, String env) {
        // Stays empty when the user has no installed row in this environment.
        String absPath = "";
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;

        try {
            String whereStr = "_uid=? and _env=?";
            String[] whereArgs = new String[] {userId, env};
            // Only the path of the first row returned is used.
            cursor = db.query(TABLE_INSTALLED_EMOTION, null, whereStr, whereArgs, null, null, null);
            if (cursor.moveToFirst()) {
                absPath = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
            }

            // Strips the last path segment, so "/data/emo/pkg1" gives "/data/emo". Because the
            // test is lastIndex > 0, a path with no slash, or one whose only slash is at index 0
            // such as "/pkg1", stays unchanged.
            int lastIndex = absPath.lastIndexOf("/");
            if (lastIndex > 0) {
                absPath = absPath.substring(0, lastIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }
        
        return absPath;
    }

    /**
     * 获取用户安装的表情包id
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @return 表情包Id的数组
     */
    public synchronized static String[] getUserEmotionPkgIds(Context context, String userId, String env) {
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        List<String> ids = new LinkedList<String>();

        Cursor cursor = null;
        try {
            String whereStr = "_uid=? and _env=?";
            String[] whereArgs = new String[] {userId, env};
            cursor = db.query(TABLE_INSTALLED_EMOTION, null, whereStr, whereArgs, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
                    ids.add(pkgId);
                } while (cursor.moveToNext());
            }

            // An empty array, not null, is returned when the user has no installed packages. The
            // finally block still closes the cursor and the database before this return completes.
            String[] emotionIds = ids.toArray(new String[ids.size()]);
            return emotionIds;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            SmileyManager.getInstance().closeEmotionDatabase();
        }

        // Reached only after an exception, so null signals a failed query.
        return null;
    }
}
