/*
 * Reads and writes the t_collected_emotion table, where each row ties one emotion code to a user
 * number and an environment key. Every method is static and synchronized, so all of them share one
 * class-level lock and run one at a time. Each checks its inputs first, returning false or null on
 * bad ones without touching the database; otherwise it opens the database through SmileyManager
 * and closes it again in finally. Writes split each code with EmotionParser into a package ID and
 * a smiley ID, but still store the row when that parsing fails, leaving those two columns unset.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.process.EmotionParser;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CollectEmotionDao {

    private static final String LOG_TAG = "CollectEmotionDao";

    /**
     * 收藏夹在表t_collected_emotion
     */
    protected static final String TABLE_COLLECTED_EMOTION = "t_collected_emotion";

    public CollectEmotionDao() {
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将表情保存到表t_collected_emotion收藏表中
     *
     * @param mContext 上下文
     * @param emotCode 表情编码
     * @param uid      用户ID
     * @param envKey   环境标识
     */
    public synchronized static boolean insertOrUpdateCollectedEmotCode(Context mContext, String emotCode, long uid, String envKey) {
        // An empty code, a uid of 0 or an empty envKey returns false before the database is
        // opened.
        if (TextUtils.isEmpty(emotCode) || uid == 0 || TextUtils.isEmpty(envKey)) {
            return false;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(mContext);
        ContentValues values = new ContentValues();
        values.put("emot_code", emotCode);
        try {
            // emotRes[0] fills the package ID column and emotRes[1] fills smiley_id; any
            // exception, including one from a short array, is swallowed so the row is still
            // written without them.
            String[] emotRes = EmotionParser.parserEmotCode(emotCode);
            values.put(CollectedEmotionTable.PKG_ID, emotRes[0]);
            values.put("smiley_id", emotRes[1]);
        } catch (Exception e) {
        }
        values.put("_uid", uid);
        if (!TextUtils.isEmpty(envKey)) {
            values.put("_env", envKey);
        }
        long curTs = System.currentTimeMillis();
        values.put("_modify_time", curTs);

        try {
            db.beginTransaction();
            // Update first: if a row for this code, user and environment exists, its values and
            // _modify_time change while its _id and _create_time stay.
            int updCount = db.update(TABLE_COLLECTED_EMOTION, values, "emot_code=? AND _uid=? AND _env=?",
                    new String[]{emotCode, String.valueOf(uid), envKey});
            // No row matched, so a new one gets a fresh GUID and a creation time equal to its
            // modify time.
            if (updCount <= 0) {
                values.put("_id", IDGenerator.generateGUID());
                values.put("_create_time", curTs);
                db.insert(TABLE_COLLECTED_EMOTION, null, values);
            }
            db.setTransactionSuccessful();
            // The finally block still runs after this return, so the transaction is ended and the
            // database closed before the caller gets true.
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "insertOrUpdateEmotCode error", e);
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back, so a failed
            // write leaves the table unchanged and the method returns false.
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return false;
    }

    /**
     * 将表情从表t_collected_emotion收藏表中删除
     *
     * @param mContext 上下文
     * @param emotCode 表情编码
     * @param uid      用户ID
     * @param envKey   环境标识
     */
    public synchronized static boolean deleteCollectedEmotCode(Context mContext, String emotCode, long uid, String envKey) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(emotCode) || uid == 0 || TextUtils.isEmpty(envKey)) {
            return false;
        }
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(mContext);
        try {
            db.beginTransaction();
            int updCount = db.delete(TABLE_COLLECTED_EMOTION, "emot_code=? AND _uid=? AND _env=?",
                    new String[]{emotCode, String.valueOf(uid), envKey});
            // True only when at least one row was deleted; deleting a code that is not stored
            // commits nothing and returns false.
            if (updCount > 0) {
                isSuccess = true;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "deleteEmotionPackage error-->", e);
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return isSuccess;
    }


    /**
     * 检查是否包含收藏表情
     */
    public synchronized static boolean hasCollectedEmotCode(Context mContext, String emotCode, long uid, String envKey) {
        // Requires a positive uid; any failed check returns false without opening the database.
        if (TextUtils.isEmpty(emotCode) || uid <= 0 || TextUtils.isEmpty(envKey)) {
            return false;
        }
        Cursor cursor = null;
        boolean emotExit = false;
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(mContext);
        try {
            String selection = "emot_code=? AND _uid=? AND _env=?";
            cursor = db.query(TABLE_COLLECTED_EMOTION, null, selection, new String[]{emotCode, String.valueOf(uid), envKey},
                    null, null, null);
            // moveToFirst is true when at least one row matches; a query error is logged and
            // reported as false.
            emotExit = cursor.moveToFirst();
        } catch (Exception e) {
            Log.e(LOG_TAG, "hasEmotCode error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return emotExit;
    }


    /**
     * 查询指定用户环境下表情码列表
     */
    public synchronized static List<String> queryCollectedEmotCode(Context mContext, long uid, String envKey) {
        // Returns null for bad input or when no rows match; codes come in the table's query order,
        // since no ORDER BY is given.
        if (uid <= 0 || TextUtils.isEmpty(envKey)) {
            return null;
        }

        List<String> codes = null;
        Cursor cursor = null;
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(mContext);
        try {
            String selection = "_uid=? AND _env=?";
            cursor = db.query(TABLE_COLLECTED_EMOTION, null, selection, new String[]{String.valueOf(uid), envKey},
                    null, null, null);
            if (cursor.moveToFirst()) {
                codes = new ArrayList<>();
                do {
                    // getColumnIndexOrThrow throws if the column is missing; the catch then leaves
                    // whatever codes were read so far as the result.
                    codes.add(cursor.getString(cursor.getColumnIndexOrThrow("emot_code")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "queryCollectedEmotCode error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return codes;
    }


    /**
     * 数据同步到本地
     */
    public synchronized static boolean flushCollectedEmotCodes(Context mContext, List<String> emotCodes, long uid, String envKey) {
        // An empty list passes this check and means the user's collection for this environment
        // ends up empty.
        if (emotCodes == null || uid == 0 || TextUtils.isEmpty(envKey)) {
            return false;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(mContext);
        // The transaction starts before the try, so the delete and all inserts commit together or
        // are rolled back together.
        db.beginTransaction();
        try {
            // 清除该用户当前环境下收藏的所有表情
            String whereClause = "_uid=? AND _env=?";
            // Replaces rather than merges: every stored row for the pair is deleted before the
            // list is written, e.g. stored [a, b] flushed with [c] leaves only c.
            db.delete(TABLE_COLLECTED_EMOTION, whereClause, new String[]{String.valueOf(uid), envKey});

            if (!emotCodes.isEmpty()) {
                for (String emotCode : emotCodes) {
                    ContentValues values = new ContentValues();
                    // Each code gets its own GUID, with one current time used for both
                    // _create_time and _modify_time.
                    long curTs = System.currentTimeMillis();
                    values.put("_id", IDGenerator.generateGUID());
                    values.put("_create_time", curTs);
                    values.put("emot_code", emotCode);
                    try {
                        String[] emotRes = EmotionParser.parserEmotCode(emotCode);
                        values.put(CollectedEmotionTable.PKG_ID, emotRes[0]);
                        values.put("smiley_id", emotRes[1]);
                    } catch (Exception e) {
                    }
                    values.put("_uid", uid);
                    if (!TextUtils.isEmpty(envKey)) {
                        values.put("_env", envKey);
                    }
                    values.put("_modify_time", curTs);
                    // insert reports failure by returning -1 rather than throwing, so one row that
                    // fails to insert does not roll back the others.
                    db.insert(TABLE_COLLECTED_EMOTION, null, values);
                }

            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "insertOrUpdateEmotCode error", e);
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return false;
    }

}
