/*
 * Reads and writes emotion package rows in the t_emotion_pkgs table, where each row is scoped by
 * package id, user id (_uid) and environment (_env). Every public method opens the database
 * through SmileyManager, runs one query or one transaction, and closes the database again in a
 * finally block. insertOrUpdateEmotionPackage flattens a package with fillContentValues, storing
 * its image, smiley and language collections as JSON text. findEmotionPackage reverses this
 * through buildEmotionPackage. All methods are synchronized static, so calls from different
 * threads into this class run one at a time.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.util.FastJsonUtil;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表情包表操作类
 */
public class EmotionPackagesDao {

    private final static String LOG_TAG = "EmotionPackagesDao";

    /**
     * 表情包表名
     */
    private static final String TABLE_EMOTION_PACKAGES = "t_emotion_pkgs";

    /**
     * Private, so the class is used only through its static methods. The guarded branch never
     * runs, because Boolean.FALSE unboxes to false; it only refers to Hack.class.
     */
    private EmotionPackagesDao()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造表情包实例
     *
     * @param cursor 游标
     * @return 表情包实例，若参数cursor为null或已关闭，则返回null
     */
    private synchronized static EmotionPackage buildEmotionPackage(Cursor cursor) {
        // Reads only the row the cursor is already positioned on, so the caller must move the
        // cursor first. The result stays null when the cursor is null or closed.
        EmotionPackage emotionPkg = null;
        if (cursor != null && !cursor.isClosed()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
            // findEmotionPackage catches that exception and returns null rather than a half-built
            // package.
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

            emotionPkg = new EmotionPackage();
            emotionPkg.setPkgId(pkgId);
            emotionPkg.setPkgName(pkgName);
            emotionPkg.setPath(path);
            emotionPkg.setType(type);
            emotionPkg.setSmileyExt(smileyExt);
            emotionPkg.setThumbExt(thumbExt);
            emotionPkg.setVisable(visable);
            emotionPkg.setVersion(version);
            emotionPkg.setOrder(order);
            emotionPkg.setIntro(intro);
            emotionPkg.setLabel(label);

            // The three collection columns hold JSON text written by fillContentValues and are
            // parsed back into beans here, so writing and reading must use the same bean classes.
            String strImgs = cursor.getString(cursor.getColumnIndexOrThrow("imgs"));
            EmotionImgs imgs = FastJsonUtil.parseObj(strImgs, EmotionImgs.class);
            emotionPkg.setImgs(imgs);

            String strSmileys = cursor.getString(cursor.getColumnIndexOrThrow("smileys"));
            List<Smiley> smileys = FastJsonUtil.parseList(strSmileys, Smiley.class);
            emotionPkg.setSmileys(smileys);

            String strLanguages = cursor.getString(cursor.getColumnIndexOrThrow("languages"));
            List<EmotionLanguage> languages = FastJsonUtil.parseList(strLanguages, EmotionLanguage.class);
            emotionPkg.setLanguages(languages);
        }
        
        return emotionPkg;
    }

    /**
     * 删除表情包
     *
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @param pkgId 表情包ID
     * @return true表示删除成功，false表示删除失败
     */
    public synchronized static boolean deleteEmotionPackage(Context context, String pkgId, long userId, String env) {
        // false covers three cases: rejected arguments, no matching row, or an exception during
        // the delete.
        boolean flag = false;
        // userId only has to be non-zero here, so a negative id passes; findEmotionPackage
        // requires userId > 0.
        if (!TextUtils.isEmpty(pkgId) && userId != 0 && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

            try {
                db.beginTransaction();

                // All three keys must match, so the same package id stored under another user or
                // environment is left untouched.
                String selection = EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?";
                String [] selectionArgs = new String[] {pkgId, String.valueOf(userId), env};
                int rows = db.delete(TABLE_EMOTION_PACKAGES, selection, selectionArgs);
                if (rows > 0) {
                    flag = true;
                }

                // Without this call, endTransaction rolls the delete back. An exception skips this
                // line, so a failed delete leaves the table unchanged.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(LOG_TAG, "deleteEmotionPackage error-->", e);
            } finally {
                // Runs on every path once the database is open, and ends the transaction before
                // the database is closed.
                db.endTransaction();
                SmileyManager.getInstance().closeEmotionDatabase();
            }
        }
        
        return flag;
    }

    /**
     * String fields are copied only when non-empty, so on update a null or empty field keeps the
     * value already stored. For example, a package with pkg_name null and label "x" changes label
     * but leaves pkg_name as it was.
     */
    private static void fillContentValues(ContentValues values, EmotionPackage emotionPackage) {
        String pkgId = emotionPackage.getPkgId();
        if (!TextUtils.isEmpty(pkgId)) {
            values.put(EmotionPackagesTable.PKG_ID, pkgId);
        }

        String pkgName = emotionPackage.getPkgName();
        if (!TextUtils.isEmpty(pkgName)) {
            values.put("pkg_name", pkgName);
        }

        String path = emotionPackage.getPath();
        if (!TextUtils.isEmpty(path)) {
            values.put(EmotionPackagesTable.PATH, path);
        }

        String type = emotionPackage.getType();
        if (!TextUtils.isEmpty(type)) {
            values.put("type", type);
        }

        String smileyExt = emotionPackage.getSmileyExt();
        if (!TextUtils.isEmpty(smileyExt)) {
            values.put("smiley_ext", smileyExt);
        }

        String thumbExt = emotionPackage.getThumbExt();
        if (!TextUtils.isEmpty(thumbExt)) {
            values.put("thumb_ext", thumbExt);
        }

        String visable = emotionPackage.getVisable();
        if (!TextUtils.isEmpty(visable)) {
            values.put("visable", visable);
        }

        String version = emotionPackage.getVersion();
        if (!TextUtils.isEmpty(version)) {
            values.put(EmotionPackagesTable.VERSION, version);
        }

        String order = emotionPackage.getOrder();
        if (!TextUtils.isEmpty(order)) {
            values.put("_order", order);
        }

        String intro = emotionPackage.getIntro();
        if (!TextUtils.isEmpty(intro)) {
            values.put("intro", intro);
        }

        String label = emotionPackage.getLabel();
        if (!TextUtils.isEmpty(label)) {
            values.put("label", label);
        }

        // The JSON columns are always written, as an empty string when toJson yields null or
        // empty. An update with no smileys therefore replaces the stored list instead of keeping
        // it.
        EmotionImgs imgs = emotionPackage.getImgs();
        String strImgs = FastJsonUtil.toJson(imgs);
        values.put("imgs", TextUtils.isEmpty(strImgs) ? "" : strImgs);

        List<Smiley> smileys = emotionPackage.getSmileys();
        String strSmileys = FastJsonUtil.toJson(smileys);
        values.put("smileys", TextUtils.isEmpty(strSmileys) ? "" : strSmileys);

        List<EmotionLanguage> languages = emotionPackage.getLanguages();
        String strLanguages = FastJsonUtil.toJson(languages);
        values.put("languages", TextUtils.isEmpty(strLanguages) ? "" : strLanguages);
    }

    /**
     * 获取表情包
     * @param pkgId 表情包Id
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @return 表情实例
     */
    public synchronized static EmotionPackage findEmotionPackage(Context context, String pkgId, long userId, String env) {
        // Stays null when the arguments are rejected, no row matches, or the query throws.
        EmotionPackage emotionPkg = null;
        if (!TextUtils.isEmpty(pkgId) && userId > 0 && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
            Cursor cursor = null;

            try {
                String selection = EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?";
                String [] selectionArgs = new String[] {pkgId, String.valueOf(userId), env};
                cursor = db.query(TABLE_EMOTION_PACKAGES, null, selection, selectionArgs, null, null, null);
                // Only the first matching row is used; any further rows with the same keys are
                // ignored.
                if (cursor.moveToFirst()) {
                    emotionPkg = buildEmotionPackage(cursor);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "findEmotionPackage error-->", e);
            } finally {
                // Closes the cursor first and only then releases the database.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                SmileyManager.getInstance().closeEmotionDatabase();
            }
        }
        
        return emotionPkg;
    }
    
    /**
     * 更新（若表情包不存在，则创建）
     * @param userId 用户ID
     * @param env 表情数据的环境
     * @param emotionPackage 表情包实例
     */
    public synchronized static void insertOrUpdateEmotionPackage(Context context, EmotionPackage emotionPackage, long userId, String
            env) {
        // A null package, empty package id, zero userId or empty env makes the call do nothing,
        // and the caller gets no signal.
        if (emotionPackage != null 
            && !TextUtils.isEmpty(emotionPackage.getPkgId())
            && userId != 0
            && !TextUtils.isEmpty(env))
        {
            SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
            ContentValues values = new ContentValues();
            fillContentValues(values, emotionPackage);

            // _uid and _env are put into the values so that a newly inserted row carries the same
            // scope keys the where clause matches on.
            values.put("_uid", userId);
            if (!TextUtils.isEmpty(env)) {
                values.put("_env", env);
            }

            // One timestamp serves both _modify_time and, on insert, _create_time, so a new row
            // has equal create and modify times.
            long currentMillSeconds = System.currentTimeMillis();
            values.put("_modify_time", currentMillSeconds);

            String pkgId = emotionPackage.getPkgId();

            try {
                db.beginTransaction();

                String whereClause = EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?";
                String [] whereArgs = new String[] {pkgId, String.valueOf(userId), env};

                // Update comes first. If a row with this package, user and environment exists, it
                // is changed in place and keeps its _id and _create_time.
                int rowsUpdated = db.update(TABLE_EMOTION_PACKAGES, values, whereClause, whereArgs);
                // Zero rows updated means no such row exists, so a new GUID primary key and a
                // creation time are added and the same values are inserted. The update and the
                // insert share one transaction.
                if (rowsUpdated <= 0) {
                    values.put("_id", IDGenerator.generateGUID());
                    values.put("_create_time", currentMillSeconds);

                    db.insert(TABLE_EMOTION_PACKAGES, null, values);
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(LOG_TAG, "insertOrUpdateEmotionPackage error-->", e);
            } finally {
                db.endTransaction();
                SmileyManager.getInstance().closeEmotionDatabase();
            }
        }
    }
}
