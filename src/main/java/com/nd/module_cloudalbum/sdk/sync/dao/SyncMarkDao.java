/*
 * Reads and writes rows of the SQLite table t_sync_mark. Each row records a version string and a
 * sync state for one item, identified by id and sync type under a parent id and parent type, and
 * is scoped by owner, user id and environment. querySyncMarks builds the shared filtered read that
 * getAlbumSyncVer, getSyncMarkIds, getSyncMarksByParent and hasSyncMark narrow to album marks
 * under catalog parents, while getSyncVer, updateSyncState, insertOrUpdateSyncMark and
 * eraseSyncVer each address rows through their own where clause. Each method gets the database
 * through getDatabase and calls closeDatabase in a finally block once the database is in use, so
 * every call holds its own access.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.model.SyncMark;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 同步标记表操作类
 */
public class SyncMarkDao extends BaseDao2 {

    /**
     * 获取同步标记的版本
     *
     * @param id 主键id
     * @param syncType 同步类型
     * @param parentId 父id
     * @param parentType 父类型
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 同步版本
     */
    public static String getSyncVer(Context context,String id, SyncType syncType, String parentId,
                                    SyncType parentType, AlbumOwner owner, String uid, String env) {
        // Every key part must be present; a missing part returns null without a query, the same
        // value a caller gets when no row is found.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(id) || syncType == null
                || TextUtils.isEmpty(parentId) || parentType == null) {
            return null;
        }
        
        String result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(context);
            if (db.isOpen()) {
                // Matches all seven key columns and reads only the first row if several match;
                // unlike querySyncMarks it does not skip rows whose state is REMOVED.
                cursor = db.query("t_sync_mark", null,
                        "id=? AND " +
                        "sync_type=? AND " +
                        "parent_id=? AND " +
                        "parent_type=? AND " +
                        "owner=? AND " +
                        "_uid=? AND " +
                        "_env=?",
                        new String[]{id, syncType.value, parentId, parentType.value,owner.getCompletedOwner(), uid, env},
                        null, null, null);
                if (cursor.moveToFirst()) {
                    // After eraseSyncVer the ver column holds an empty string, which is returned
                    // as is rather than as null.
                    result = cursor.getString(cursor.getColumnIndexOrThrow("ver"));
                }
            }
        } catch (Exception e) {
            Log.e("SyncMarkDao", "getSyncVer error", e);
        } finally {
            // cursor stays null when the database was not open or the query threw before
            // returning, hence the null check.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    /**
     * 获取相册组同步标记的版本
     *
     * @param id 组id
     * @param parentId 分类id
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 相册组同步版本
     */
    public static String getAlbumSyncVer(Context context, String id, String parentId,
                                         AlbumOwner owner, String uid, String env) {
        // Delegates to querySyncMarks with album marks under catalog parents, so a mark whose
        // sync_state is REMOVED yields null here even if it still has a version.
        List<SyncMark> syncMarkList = querySyncMarks(context, id, SyncType.ALBUM, parentId,
                SyncType.CATALOG, owner, uid, env);
        if (syncMarkList != null && !syncMarkList.isEmpty()
                && syncMarkList.get(0) != null) {
            return syncMarkList.get(0).getVer();
        }
        return null;
    }

    /**
     * 获取同步标记的id
     *
     * @param parentId 分类id
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 某个分类下组同步标记id
     */
    public static List<String> getSyncMarkIds(Context context, String parentId,
                                              AlbumOwner owner, String uid, String env) {
        // Returns null, not an empty list, when nothing matched or the arguments were invalid, so
        // callers must check for null.
        List<String> result = null;
        // Passing a null id makes querySyncMarks drop the id condition, so every non-removed album
        // mark under parentId is returned; an empty parentId likewise drops the parent filter.
        List<SyncMark> syncMarkList = querySyncMarks(context, null, SyncType.ALBUM, parentId,
                SyncType.CATALOG, owner, uid, env);
        if (syncMarkList != null && !syncMarkList.isEmpty()) {
            result = new ArrayList<>();
            for (SyncMark syncMark : syncMarkList) {
                if (syncMark != null && !TextUtils.isEmpty(syncMark.getId())) {
                    result.add(syncMark.getId());
                }
            }
        }
        return result;
    }

    /**
     * 获取分类节点的相册组同步标记集合
     *
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 分类下的相册组同步标记集合
     */
    public static Map<String, List<SyncMark>> getSyncMarksByParent(Context context, AlbumOwner owner,
                                                                   String uid, String env) {
        Map<String, List<SyncMark>> result = null;
        // With both id and parentId null, this reads every non-removed album mark under catalog
        // parents for this owner, user and environment, then groups them in memory.
        List<SyncMark> syncMarkList = querySyncMarks(context, null, SyncType.ALBUM, null,
                SyncType.CATALOG, owner,uid, env);
        if (syncMarkList != null && !syncMarkList.isEmpty()) {
            result = new HashMap<>();
            for (SyncMark syncMark : syncMarkList) {
                // Marks without an id or a parent id are dropped, since the parent id is the
                // grouping key.
                if (syncMark != null && !TextUtils.isEmpty(syncMark.getId())
                        && !TextUtils.isEmpty(syncMark.getParentId())) {
                    String parentId = syncMark.getParentId();
                    List<SyncMark> syncMarkList1;
                    // Reuses the list already stored for this parent or starts a new one; for
                    // example, marks A and B under parent P and C under parent Q give {P=[A,B],
                    // Q=[C]}, each list keeping cursor order.
                    if (result.containsKey(parentId)
                            && result.get(parentId) instanceof List) {
                        syncMarkList1 = result.get(parentId);
                    } else {
                        syncMarkList1 = new ArrayList<>();
                    }
                    syncMarkList1.add(syncMark);
                    result.put(parentId, syncMarkList1);
                }
            }
        }
        return result;
    }

    /**
     * 更新同步状态
     *
     * @param id 主键id
     * @param syncType 同步类型
     * @param parentId 父id
     * @param owner 权限类型
     * @param parentType 父类型
     * @param state 同步状态
     * @param uid 用户id
     * @param env 环境
     * @return 同步标记是否不存在（未更新任何记录）
     */
    public static boolean updateSyncState(Context context, String id, SyncType syncType, String parentId,
                                          SyncType parentType, SyncState state,
                                          AlbumOwner owner, String uid, String env) {
        // Invalid input returns false, which a caller cannot tell apart from an update that did
        // find a row.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || TextUtils.isEmpty(id) || syncType == null
                || TextUtils.isEmpty(parentId) || parentType == null
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || state == null) {
            return false;
        }
        
        SQLiteDatabase db = getDatabase(context);
        boolean noData = false;
        try {
            ContentValues values = new ContentValues();
            values.put("sync_state", state.value);
            // Records the change time in milliseconds alongside the new state.
            values.put("_modify_time", System.currentTimeMillis());
            db.beginTransaction();
            // update returns the number of affected rows; zero means no mark matched all seven key
            // columns, so noData becomes true. If the update throws, noData stays false.
            noData = db.update("t_sync_mark", values,
                    "id=? AND " +
                    "sync_type=? AND " +
                    "parent_id=? AND " +
                    "parent_type=? AND " +
                    "owner=? AND " +
                    "_uid=? AND " +
                    "_env=?",
                    new String[]{id, syncType.value, parentId, parentType.value,
                            owner.getCompletedOwner(), uid, env}) <= 0;
            // Without this call, endTransaction in the finally block rolls the update back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SyncMarkDao", "updateSyncState error", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return noData;
    }

    /**
     * 更新或插入同步标记
     *
     * @param id 主键id
     * @param syncType 同步类型
     * @param parentId 父id
     * @param parentType 父类型
     * @param state 同步状态
     * @param ver 版本
     * @param uid 用户id
     * @param env 环境
     * @return 是否成功
     */
    public static boolean insertOrUpdateSyncMark(Context context, String id, SyncType syncType, String parentId,
                                                 SyncType parentType, SyncState state,
                                                 String ver, AlbumOwner owner, String uid, String env) {
        // Requires the same key parts as updateSyncState except state; state and ver are optional.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || TextUtils.isEmpty(id) || syncType == null
                || TextUtils.isEmpty(parentId) || parentType == null
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())) {
            return false;
        }

        SQLiteDatabase db = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("sync_type", syncType.value);
        if (!TextUtils.isEmpty(parentId)) {
            values.put("parent_id", parentId);
        }
        if (parentType != null) {
            values.put("parent_type", parentType.value);
        }
        // state and ver are only written when given, so an existing row keeps its old state or
        // version when they are omitted.
        if (state != null) {
            values.put("sync_state", state.value);
        }
        if (!TextUtils.isEmpty(ver)) {
            values.put("ver", ver);
        }
        values.put("owner", owner.getCompletedOwner());
        values.put("_uid", uid);
        values.put("_env", env);
        values.put("_modify_time", System.currentTimeMillis());
        try {
            db.beginTransaction();
            // The update matches only id, uid and env, so an existing row with the same id for
            // this user and environment takes the new type, parent and owner. A new row is
            // inserted only when no such row exists, and both steps share one transaction.
            if (db.update("t_sync_mark", values,
                    "id=? AND " +
                            "_uid=? AND " +
                            "_env=?",
                    new String[]{id,uid, env}) <= 0) {
                db.insert("t_sync_mark", null, values);
            }
            db.setTransactionSuccessful();
            // The return inside try still runs the finally block, which commits because the
            // transaction was marked successful, then closes the database.
            return true;
        } catch (Exception e) {
            Log.e("SyncMarkDao", "insertOrUpdateSyncMark error", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return false;
    }

    /**
     * 查询同步标记集合
     *
     * @param id 主键id
     * @param syncType 同步类型
     * @param parentId 父id
     * @param parentType 父类型
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 同步标记集合
     */
    public static List<SyncMark> querySyncMarks(Context context, String id, SyncType syncType, String parentId,
                                                SyncType parentType, AlbumOwner owner,
                                                String uid, String env) {
        // Only context, user, environment, owner and sync type are required; id, parentId and
        // parentType are optional filters. Invalid input returns null, while a database that is
        // not open or a failed query returns an empty or partly filled list.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || syncType == null) {
            return null;
        }

        List<SyncMark> syncMarkList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(context);
            if (db.isOpen()) {
                // values are bound as arguments instead of being concatenated into the SQL
                List<String> args = new ArrayList<>();
                StringBuilder sbSql = new StringBuilder();
                sbSql.append("SELECT * FROM t_sync_mark WHERE ")
                        .append("sync_type = ?");
                args.add(syncType.value);
                if (!TextUtils.isEmpty(id)) {
                    sbSql.append(" AND id = ?");
                    args.add(id);
                }
                if (!TextUtils.isEmpty(parentId)) {
                    sbSql.append(" AND parent_id = ?");
                    args.add(parentId);
                }
                if (parentType != null) {
                    sbSql.append(" AND parent_type = ?");
                    args.add(parentType.value);
                }
                // Rows marked REMOVED are excluded and rows with no state are kept; the REMOVED
                // value is written into the SQL as a quoted literal, while every other value is
                // bound.
                sbSql.append(" AND ").append("(").append("sync_state")
                        .append(" != " + "'" + SyncState.REMOVED.value + "'" +" OR ")
                        .append("sync_state").append(" IS NULL)")
                        .append(" AND ")
                        .append("owner").append(" = ?")
                        .append(" AND ")
                        .append("_uid").append(" = ?")
                        .append(" AND ")
                        .append("_env").append(" = ?");
                // Arguments are appended in the same order as their "?" placeholders, and the two
                // lists must stay aligned.
                args.add(owner.getCompletedOwner());
                args.add(String.valueOf(uid));
                args.add(env);
                cursor = db.rawQuery(sbSql.toString(), args.toArray(new String[0]));
                while (cursor.moveToNext()) {
                    String id1 = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    String syncType1 = cursor.getString(cursor.getColumnIndexOrThrow("sync_type"));
                    String parentId1 = cursor.getString(cursor.getColumnIndexOrThrow("parent_id"));
                    String parentType1 = cursor.getString(cursor.getColumnIndexOrThrow("parent_type"));
                    String ver = cursor.getString(cursor.getColumnIndexOrThrow("ver"));
                    // sync_state is read as an int and converted with SyncState.from, while the
                    // type columns are converted from strings with SyncType.from.
                    int state = cursor.getInt(cursor.getColumnIndexOrThrow("sync_state"));
                    SyncMark mark = new SyncMark();
                    mark.setId(id1);
                    mark.setSyncType(SyncType.from(syncType1));
                    mark.setParentId(parentId1);
                    mark.setParentType(SyncType.from(parentType1));
                    mark.setVer(ver);
                    mark.setSyncState(SyncState.from(state));
                    syncMarkList.add(mark);
                }
            }
        } catch (Exception e) {
            // If an error occurs, the marks already read stay in the list and are returned.
            Log.e("SyncMarkDao", "queryMark error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        return syncMarkList;
    }

    /**
     * 判断是否存该组的标记
     *
     * @param id 组id
     * @param parentId 分类id
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 是否存在同步标记
     */
    public static boolean hasSyncMark(Context context, String id, String parentId,
                                      AlbumOwner owner, String uid, String env) {
        // Returns true when at least one non-removed album mark matches; an empty id or parentId
        // widens the search instead of failing it.
        List<SyncMark> syncMarkList = querySyncMarks(context, id, SyncType.ALBUM, parentId,
                SyncType.CATALOG, owner, uid, env);
        return syncMarkList != null && !syncMarkList.isEmpty();
    }

    /**
     * 清空某个标记的版本
     *
     * @param id 主键id
     * @param syncType 同步类型
     * @param parentId 父id
     * @param parentType 父类型
     * @param owner 权限类型
     * @param uid 用户id
     * @param env 环境
     * @return 是否更新成功
     */
    public static boolean eraseSyncVer(Context context, String id,
                                       SyncType syncType, String parentId,
                                       SyncType parentType, AlbumOwner owner,
                                       String uid, String env) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner())
                || TextUtils.isEmpty(id) || syncType == null
                || TextUtils.isEmpty(parentId) || parentType == null) {
            return false;
        }
        
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(context);
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                // Sets ver to an empty string rather than NULL, so getSyncVer returns "" for this
                // row until insertOrUpdateSyncMark writes a non-empty version.
                values.put("ver", "");
                // Returns true when at least one row matched the full seven-column key, without a
                // transaction; the finally block still closes the database after this return.
                return db.update("t_sync_mark", values,
                        "id=? AND " +
                                "sync_type=? AND " +
                                "parent_id=? AND " +
                                "parent_type=? AND " +
                                "owner=? AND " +
                                "_uid=? AND " +
                                "_env=?",
                        new String[]{id, syncType.value, parentId,
                                parentType.value,owner.getCompletedOwner(), uid, env}) > 0;
            }
        } catch (Exception e) {
            Log.e("SyncMarkDao", "eraseSyncVer error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        // Reached when the database was not open or the update threw.
        return false;
    }

}
