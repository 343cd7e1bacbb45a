/*
 * Reads and writes catalog rows in the local SQLite table t_sync_catalog, each row scoped by
 * owner, user ID and environment. Both public methods validate their arguments, take the database
 * from getDatabase and call closeDatabase in a finally block. queryCatalogs expands each stored
 * cover file name into a local path through AlbumPhotoCounter.resolveImage. insertOrUpdateCatalogs
 * writes a whole list in one transaction through toContentValues, which stores only the cover's
 * file name.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

import java.util.ArrayList;
import java.util.List;

public class SyncCatalogDao extends BaseDao2{

    /**
     * 查询相册集
     * @param context 上下文
     * @param albumOwner 相册归属人
     * @param userId 当前登录用户ID
     * @param env 当前环境
     * @return 参数无效时返回null, 否则返回相册集列表
     */
    public static List<Catalog> queryCatalogs(final Context context, final AlbumOwner albumOwner, final String userId, final String env){
        if (context==null
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())){
            return null;
        }

        // This call is outside the try, so an exception from getDatabase reaches the caller.
        SQLiteDatabase database = getDatabase(context);
        List<Catalog> list = new ArrayList<>();
        try {
            if (database.isOpen()){
                // Every catalog in this owner, user and environment scope is returned; no ordering
                // is requested.
                Cursor cursor = database.query("t_sync_catalog"
                        , null
                        , "owner=? AND _uid=? AND _env=?"
                        , new String[]{albumOwner.getCompletedOwner(),String.valueOf(userId),env}, null, null, null);
                if (cursor.moveToFirst()){
                    do {
                        Catalog catalog = new Catalog();

                        String catalogId = cursor.getString(cursor.getColumnIndex("catalog_id"));
                        String principalId = cursor.getString(cursor.getColumnIndex("principal_id"));
                        String userIdTemp = cursor.getString(cursor.getColumnIndex("user_id"));
                        String image = cursor.getString(cursor.getColumnIndex("image"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        String createTime = cursor.getString(cursor.getColumnIndex("create_time"));

                        // An empty or null ID becomes "0", and that "0" is also the ID passed to
                        // resolveImage below.
                        if (TextUtils.isEmpty(catalogId)){
                            catalogId = "0";
                        }
                        // A non-numeric ID throws here, ending the loop; the catch then returns
                        // the catalogs mapped so far.
                        catalog.setCatalog_id(Long.parseLong(catalogId));
                        catalog.setPrincipal_id(principalId);
                        catalog.setUser_id(userIdTemp);
                        image = AlbumPhotoCounter.resolveImage(context,image,catalogId,SyncType.CATALOG,userId,env);
                        catalog.setImage(image);
                        catalog.setTitle(title);
                        catalog.setDescription(description);
                        catalog.setCreate_time(createTime);

                        if (catalog != null){
                            list.add(catalog);
                        }
                    } while (cursor.moveToNext());
                }
                // The cursor is closed only when the loop finishes without an exception.
                if (!cursor.isClosed()){
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SyncCatalogDao","queryCatalog error", e);
        } finally {
            closeDatabase();
        }

        // Never null once the arguments pass validation; a failure yields an empty or partial
        // list.
        return list;
    }

    private static void toContentValues(ContentValues values, Catalog catalog){
        if (values==null || catalog==null){
            return;
        }

        // catalog_id is always written, as the decimal string of the long, which matches the WHERE
        // argument built in insertOrUpdateCatalogs.
        values.put("catalog_id",String.valueOf(catalog.getCatalog_id()));

        String principalId = catalog.getPrincipal_id();
        if (!TextUtils.isEmpty(principalId)){
            values.put("principal_id",principalId);
        }

        String userId = catalog.getUser_id();
        if (!TextUtils.isEmpty(userId)){
            values.put("user_id",userId);
        }

        //封面只保存图片文件名
        String image = ImageFileUtils.getImageFileName(catalog.getImage());
        if (!TextUtils.isEmpty(image)){
            values.put("image",image);
        }

        String title = catalog.getTitle();
        if (!TextUtils.isEmpty(title)){
            values.put("title",title);
        }

        String description = catalog.getDescription();
        if (!TextUtils.isEmpty(description)){
            values.put("description",description);
        }

        // sort is always written, so a 0 on the bean overwrites the stored value; empty string
        // fields are skipped and keep their existing values.
        int sort = catalog.getSort();
        values.put("sort",sort);

        String createTime = catalog.getCreate_time();
        if (!TextUtils.isEmpty(createTime)){
            values.put("create_time",createTime);
        }
    }

    /**
     * 批量插入或更新相册集
     * @param context 上下文
     * @param list 相册集列表
     * @param albumOwner 相册归属人
     * @param userId 当前登录用户ID
     * @param env 当前环境
     * @return 是否操作成功
     */
    public static boolean insertOrUpdateCatalogs(final Context context, final List<Catalog> list, final AlbumOwner albumOwner, final String userId, final String env){
        if (context==null
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())
                ||list==null||list.isEmpty()){
            return false;
        }

        boolean insert = false;
        SQLiteDatabase database = getDatabase(context);
        // One timestamp is shared by every catalog in the batch.
        long modifyTime = System.currentTimeMillis();
        try{
            // The whole list runs in one transaction: an exception on any catalog rolls back all
            // of them and returns false.
            database.beginTransaction();
            for (Catalog catalog : list){
                // Null entries in the list are skipped without failing the batch.
                if (catalog!=null){
                    ContentValues values = new ContentValues();
                    toContentValues(values,catalog);
                    values.put("owner",albumOwner.getCompletedOwner());
                    values.put("_uid",userId);
                    values.put("_env",env);
                    values.put("_modify_time",modifyTime);

                    int result = database.update("t_sync_catalog"
                            , values
                            ,"catalog_id=? AND owner=? AND _uid=? AND _env=?"
                            ,new String[]{String.valueOf(catalog.getCatalog_id()),albumOwner.getCompletedOwner(),userId,env});

                    // No row matched this catalog ID in the scope, so the same values are inserted
                    // as a new row.
                    if (result<=0){
                        database.insert("t_sync_catalog",null,values);
                    }
                }
            }

            database.setTransactionSuccessful();
            insert = true;
        }catch(Exception e){
            Log.e("SyncCatalogDao", "insertOrUpdateCatalog error", e);
            insert = false;
        }finally {
            database.endTransaction();
            closeDatabase();
        }
        return insert;
    }
}
