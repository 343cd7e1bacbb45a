/*
 * Reads and writes album rows in the local SQLite table t_sync_album, each row scoped by owner,
 * user ID and environment. Every public method first validates its arguments, then takes the
 * database from getDatabase and calls closeDatabase in a finally block. Reads turn the stored
 * cover file name back into a local path through AlbumPhotoCounter.resolveImage. Writes go through
 * toContentValues, which keeps only the cover's file name via ImageFileUtils.getImageFileName.
 * insertOrUpdateAlbum inserts a row when an update matches none, while updateAlbum only updates.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

import java.util.ArrayList;
import java.util.List;

public class SyncAlbumDao extends BaseDao2{

    /**
     * 查询相册
     * @param context 上下文
     * @param targetAlbumId 查询指定ID的相册
     * @param catalogId 相册所属相册集的ID
     * @param isUserImagePath 是否设置相册封面(转换为本地路径)
     * @param albumOwner 相册归属
     * @param userId 当前登录的用户ID
     * @param env 当前环境
     * @return 返回查询到的相册,如不存在该相册或查询出错则返回null
     */
    public static Album queryAlbum(final Context context, final String targetAlbumId, final String catalogId
            ,final boolean isUserImagePath, final AlbumOwner albumOwner, final String userId, final String env){
        // Any invalid argument returns null before the database is touched, so closeDatabase is
        // not called on this path.
        if (context==null
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())
                ||TextUtils.isEmpty(targetAlbumId)
                ||TextUtils.isEmpty(catalogId)
                ){
            return null;
        }

        Album album = null;
        Cursor cursor = null;
        try {
            // Opening the database is inside the try, so a failure here is logged and the method
            // returns null.
            SQLiteDatabase database = getDatabase(context);
            if (database.isOpen()){
                // All five keys must match, and only the first matching row is mapped; no row, or
                // a database that is not open, leaves album null.
                cursor = database.query("t_sync_album"
                        , null
                        , "album_id=? AND catalog_id=? AND owner=? AND _uid=? AND _env=?"
                        , new String[]{targetAlbumId,catalogId,albumOwner.getCompletedOwner(),userId,env},null,null,null);
                if (cursor.moveToFirst()){
                    album = new Album();

                    String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
                    String principalId = cursor.getString(cursor.getColumnIndex("principal_id"));
                    String userIdTemp = cursor.getString(cursor.getColumnIndex("user_id"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int category = 0;
                    // The read is wrapped so that a failure on this column leaves category at 0
                    // instead of discarding the whole album.
                    try {
                        category = cursor.getInt(cursor.getColumnIndex("category"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int coverType = 0;
                    try {
                        coverType = cursor.getInt(cursor.getColumnIndex("cover_type"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String template_album_id = cursor.getString(cursor.getColumnIndex("template_album_id"));
                    String pilot_album_id = cursor.getString(cursor.getColumnIndex("pilot_album_id"));
                    String catalogId1 = cursor.getString(cursor.getColumnIndex("catalog_id"));
                    String localPath = cursor.getString(cursor.getColumnIndex("local_path"));

                    album.setAlbumId(albumId);
                    album.setPrincipalId(principalId);
                    album.setUserId(userIdTemp);

                    //image路径转换为本地文件路径
                    if (isUserImagePath){
                        // The column holds only a file name (see toContentValues), which
                        // resolveImage turns into a local path for this album ID, user and
                        // environment.
                        image = AlbumPhotoCounter.resolveImage(context,image, albumId,SyncType.ALBUM,userId,env);
                        album.setImage(image);
                    }

                    album.setTitle(title);
                    album.setDescription(description);
                    album.setCategory(category);
                    album.setCoverType(coverType);
                    album.setTemplateAlbumId(template_album_id);
                    album.setPilotAlbumId(pilot_album_id);
                    album.setCatalogId(catalogId1);
                    // sort and create_time are written by toContentValues but are not read back
                    // into the album here.
                    album.setSyncLocalPath(localPath);

                }
            }
        } catch (Exception e) {
            Log.e("SyncAlbumDao","queryAlbum error", e);
            // Any failure, including one partway through mapping, discards the partly filled album
            // so that callers only see null.
            album = null;
        } finally {
            // The cursor is closed before closeDatabase so that it is not left open against the
            // released database.
            if (cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
            closeDatabase();
        }

        return album;
    }

    /**
     * 批量查询相册
     * @param context 上下文
     * @param targetAlbumIds 查询指定ID的相册集合
     * @param catalogId 相册所属相册集的ID
     * @param albumOwner 相册归属
     * @param userId 当前登录的用户ID
     * @param env 当前环境
     * @return 返回查询到的相册集合,参数无效时返回null
     */
    public static List<Album> queryAlbums(final Context context, final List<String> targetAlbumIds, final String catalogId
            ,final AlbumOwner albumOwner, final String userId, final String env){
        // targetAlbumIds is not validated here; invalid arguments give null, whereas a query that
        // finds nothing gives an empty list.
        if (context==null
                ||TextUtils.isEmpty(catalogId)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ){
            return null;
        }

        // This call is outside the try, so an exception from getDatabase reaches the caller
        // instead of being logged.
        SQLiteDatabase database = getDatabase(context);
        List<Album> list = new ArrayList<Album>();
        Cursor cursor = null;
        try {
            if (database.isOpen()){
                // For ids [a, b] this builds " AND (album_id=? OR album_id=? )". An empty list
                // appends nothing, so every album in the catalog for this owner, user and
                // environment matches.
                StringBuffer inBuffer = new StringBuffer();
                int size = targetAlbumIds.size();
                for (int i=0;i<size;++i){
                    if (i==0){
                        inBuffer.append(" AND (");
                    }
                    inBuffer.append("album_id");
                    if (i==size-1){
                        inBuffer.append("=? )");
                    }
                    else{
                        inBuffer.append("=? OR ");
                    }

                }
                // Argument order must follow the placeholders: the four fixed keys first, then one
                // ID per "album_id=?". For two IDs the array has six entries.
                String[] args = new String[size+4];
                args[0]=catalogId;
                args[1]=albumOwner.getCompletedOwner();
                args[2]=String.valueOf(userId);
                args[3]=env;
                for (int i=4;i<args.length;++i){
                    args[i]=targetAlbumIds.get(i-4);
                }

                cursor = database.query("t_sync_album"
                        , null
                        , "catalog_id=? AND owner=? AND _uid=? AND _env=?"+inBuffer.toString()
                        , args,null,null,null);
                if (cursor.moveToFirst()){
                    do{
                        Album album = new Album();

                        String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
                        String principalId = cursor.getString(cursor.getColumnIndex("principal_id"));
                        String userIdTemp = cursor.getString(cursor.getColumnIndex("user_id"));
                        String image = cursor.getString(cursor.getColumnIndex("image"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        // category and cover_type are read as strings and parsed below. Null or
                        // empty becomes 0, while a non-numeric value throws and ends the loop.
                        String category = cursor.getString(cursor.getColumnIndex("category"));
                        String coverType = cursor.getString(cursor.getColumnIndex("cover_type"));
                        String template_album_id = cursor.getString(cursor.getColumnIndex("template_album_id"));
                        String pilot_album_id = cursor.getString(cursor.getColumnIndex("pilot_album_id"));
                        String catalogId1 = cursor.getString(cursor.getColumnIndex("catalog_id"));
                        String localPath = cursor.getString(cursor.getColumnIndex("local_path"));

                        album.setAlbumId(albumId);
                        album.setPrincipalId(principalId);
                        album.setUserId(userIdTemp);
                        // Unlike queryAlbum, the cover path is always resolved here.
                        image = AlbumPhotoCounter.resolveImage(context, image, albumId, SyncType.ALBUM, userId, env);
                        album.setImage(image);
                        album.setTitle(title);
                        album.setDescription(description);
                        album.setCategory(Integer.parseInt(TextUtils.isEmpty(category) ? "0" : category));
                        album.setCoverType(Integer.parseInt(TextUtils.isEmpty(coverType) ? "0" : coverType));
                        album.setTemplateAlbumId(template_album_id);
                        album.setPilotAlbumId(pilot_album_id);
                        album.setCatalogId(catalogId1);
                        album.setSyncLocalPath(localPath);

                        if (album!=null){
                            list.add(album);
                        }
                    }while (cursor.moveToNext());
                }

                // The cursor is closed only on this normal path inside the try.
                if (!cursor.isClosed()){
                    cursor.close();
                }
            }
        } catch (Exception e) {
           // After a failure the list holds the albums mapped before it, so callers that passed
           // validation never get null.
           Log.e("SyncAlbumDao","queryAlbums error", e);
        } finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Empty strings are skipped, so an update leaves the existing column value in place instead of
     * clearing it. category, cover_type and sort are always written, so a 0 on the bean overwrites
     * the stored value.
     */
    private static void toContentValues(ContentValues values, Album album){
        if (values==null || album==null){
            return;
        }

        String albumId = album.getAlbumId();
        if (!TextUtils.isEmpty(albumId)){
            values.put("album_id",albumId);
        }

        String principalId = album.getPrincipalId();
        if (!TextUtils.isEmpty(principalId)){
            values.put("principal_id",principalId);
        }

        String userId = album.getUserId();
        if (!TextUtils.isEmpty(userId)){
            values.put("user_id",userId);
        }

        //封面只保存图片文件名
        String image = ImageFileUtils.getImageFileName(album.getImage());
        if (!TextUtils.isEmpty(image)){
            values.put("image",image);
        }

        String title = album.getTitle();
        if (!TextUtils.isEmpty(title)){
            values.put("title",title);
        }

        String description = album.getDescription();
        if (!TextUtils.isEmpty(description)){
            values.put("description",description);
        }

        int category = album.getCategory();
        values.put("category",category);

        int coverType = album.getCoverType();
        values.put("cover_type",coverType);

        String templateAlbumId = album.getTemplateAlbumId();
        if (!TextUtils.isEmpty(templateAlbumId)){
            values.put("template_album_id",templateAlbumId);
        }

        String pilotAlbumId = album.getPilotAlbumId();
        if (!TextUtils.isEmpty(pilotAlbumId)){
            values.put("pilot_album_id",pilotAlbumId);
        }

        String catalogId = album.getCatalogId();
        if (!TextUtils.isEmpty(catalogId)){
            values.put("catalog_id",catalogId);
        }

        int sort = album.getSort();
        values.put("sort",sort);

        String createTime = album.getCreateTime();
        if (!TextUtils.isEmpty(createTime)){
            values.put("create_time",createTime);
        }

        String localPath = album.getSyncLocalPath();
        if(!TextUtils.isEmpty(localPath)) {
            values.put("local_path", localPath);
        }


    }

    /**
     * 插入或更新一个相册信息
     * @param context 上下文
     * @param album 相册对象
     * @param albumOwner 相册归属人
     * @param userId 当前登录用户ID
     * @param env 当前环境
     * @return 是否操作成功
     */
    public static boolean insertOrUpdateAlbum(final Context context, final Album album, final AlbumOwner albumOwner, final String userId, final String env){
        if (context==null
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())
                ||album==null||TextUtils.isEmpty(album.getAlbumId())
                ){
            return false;
        }

        boolean insert = false;
        SQLiteDatabase database = getDatabase(context);
        ContentValues values = new ContentValues();
        toContentValues(values,album);
        // The scope columns go into the values as well as the WHERE clause, so a row created by
        // the insert below carries the same owner, user and environment.
        values.put("owner",albumOwner.getCompletedOwner());
        values.put("_uid",userId);
        values.put("_env",env);
        // The modify time is wall-clock milliseconds, taken once before the transaction starts.
        values.put("_modify_time",System.currentTimeMillis());

        try{
            database.beginTransaction();
            // The match omits catalog_id, so an existing row for this album, owner, user and
            // environment is overwritten, including its catalog_id when the bean has one.
            int result = database.update("t_sync_album"
                    , values
                    ,"album_id=? AND owner=? AND _uid=? AND _env=?"
                    ,new String[]{album.getAlbumId(),albumOwner.getCompletedOwner(),userId,env});

            // No row matched, so the same values are inserted as a new row inside the same
            // transaction.
            if (result<=0){
                database.insert("t_sync_album",null,values);
            }
            database.setTransactionSuccessful();
            // true is reported once the transaction is marked successful; endTransaction in
            // finally then commits it, and it rolls back if an exception skipped the marking.
            insert = true;
        }catch(Exception e){
            Log.e("SyncAlbumDao", "insertOrUpdateAlbum error", e);
            insert = false;
        }finally {
            database.endTransaction();
            closeDatabase();
        }
        return insert;
    }

    /**
     * 更新相册
     * @return 事务成功时返回true
     */
    public static boolean updateAlbum(final Context context, final Album album, final String catalogId, final AlbumOwner albumOwner, final String userId, final String env){
        if (context==null
                ||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(env)
                ||albumOwner==null||TextUtils.isEmpty(albumOwner.getCompletedOwner())
                ||album==null||TextUtils.isEmpty(album.getAlbumId())
                ||TextUtils.isEmpty(catalogId)){
            return false;
        }

        // Starts as true and stays true when no row matches, because the no-row case is only read
        // in the catch block.
        boolean update = true;
        boolean noRowUpdated = false;
        SQLiteDatabase database = getDatabase(context);
        ContentValues values = new ContentValues();
        // The owner, _uid and _env columns are not put into the values, so the matched row keeps
        // its scope unchanged.
        toContentValues(values,album);
        values.put("_modify_time",System.currentTimeMillis());

        try{
            database.beginTransaction();
            int result = database.update("t_sync_album"
                    , values
                    ,"album_id=? AND catalog_id=? AND owner=? AND _uid=? AND _env=?"
                    ,new String[]{album.getAlbumId(),catalogId,albumOwner.getCompletedOwner(),userId,env});
            if (result<=0){
                noRowUpdated = true;
            }
            database.setTransactionSuccessful();
        }catch(Exception e){
            update = noRowUpdated;
            Log.e("SyncAlbumDao", "insertOrUpdateAlbum error", e);
        }finally {
            database.endTransaction();
            closeDatabase();
        }
        return update;
    }
}
