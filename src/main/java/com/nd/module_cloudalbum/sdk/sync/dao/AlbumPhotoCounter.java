/*
 * Stores synced photos and their images in the shared SQLite sync database and reads them back.
 * Each public method checks its inputs, takes the database from BaseDao2.getDatabase and releases
 * it with closeDatabase in a finally block. Photo rows are scoped by owner, _uid and _env, so the
 * same photo id under another user or environment is a separate row. Writes go through writePhoto,
 * which also upserts the image through writeImage. Reads go through queryPhotoRows or the count
 * query, which attach images through readImage and hide rows marked REMOVED.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步照片表与同步图片表操作类.
 * t_sync_photo keeps the photos of the synced albums; t_sync_image keeps every synced image
 * (album covers, catalog covers, photos) under its file name, the MD5 of its source, together
 * with where its local copies are.
 */
public class AlbumPhotoCounter extends BaseDao2 {
    private static final String TABLE_PHOTO = "t_sync_photo";
    private static final String TABLE_IMAGE = "t_sync_image";

    public AlbumPhotoCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared precondition: context, uid, env and the owner's completed-owner string must all be
     * present, since the last three become the scoping columns of every photo query. When this is
     * true, callers return false, null, 0 or an empty list.
     */
    private static boolean invalid(Context context, AlbumOwner owner, String uid, String env) {
        return context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)
                || owner == null || TextUtils.isEmpty(owner.getCompletedOwner());
    }

    // ------------------------------------------------------------------ photos

    /**
     * 插入或更新一张照片, with its image.
     */
    public static boolean savePhoto(Context context, Photo photo, String ver, AlbumOwner owner,
                                    String uid, String env) {
        // A photo without an id is rejected because photo_id is the update key in writePhoto.
        if (invalid(context, owner, uid, env) || photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            // The transaction keeps the photo row and its image row together: if writeImage
            // throws, endTransaction rolls back the photo row as well.
            db.beginTransaction();
            writePhoto(db, photo, ver, owner, uid, env);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "savePhoto error", e);
        } finally {
            // endTransaction must run before closeDatabase because it needs the connection still
            // open. If setTransactionSuccessful was not reached, it commits nothing.
            db.endTransaction();
            closeDatabase();
        }
        return false;
    }

    /**
     * 批量保存照片
     */
    public static boolean savePhotos(Context context, List<Photo> photos, String ver, AlbumOwner owner,
                                     String uid, String env) {
        if (invalid(context, owner, uid, env) || photos == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            db.beginTransaction();
            // Null photos and photos without an id are skipped instead of failing the batch. An
            // empty list commits nothing and still returns true. An exception on any one photo
            // rolls back all the others.
            for (Photo photo : photos) {
                if (photo != null && !TextUtils.isEmpty(photo.getPhotoId())) {
                    writePhoto(db, photo, ver, owner, uid, env);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "savePhotos error", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return false;
    }

    /**
     * Upsert: it first tries an UPDATE on the scoped photo_id and INSERTs only when no row
     * matched.
     */
    private static void writePhoto(SQLiteDatabase db, Photo photo, String ver, AlbumOwner owner,
                                   String uid, String env) {
        ContentValues values = new ContentValues();
        values.put("photo_id", photo.getPhotoId());
        values.put("principal_id", photo.getPrincipalId());
        values.put("user_id", photo.getUserId());
        values.put("album_id", photo.getAlbumId());
        values.put("image", ImageFileUtils.getImageFileName(photo.getImage()));
        values.put("title", photo.getTitle());
        values.put("description", photo.getDescription());
        values.put("create_time", photo.getCreateTime());
        // An empty ver is left out of the values, so updating an existing row keeps its stored
        // version.
        if (!TextUtils.isEmpty(ver)) {
            values.put("ver", ver);
        }
        values.put("owner", owner.getCompletedOwner());
        values.put("_uid", uid);
        values.put("_env", env);
        values.put("_modify_time", System.currentTimeMillis());
        // sync_state is added only on the insert path. A new row starts DIRTY, while an update
        // leaves the row's current state, such as one set by updatePhotoSyncState, untouched.
        if (db.update(TABLE_PHOTO, values, "photo_id=? AND owner=? AND _uid=? AND _env=?",
                new String[]{photo.getPhotoId(), owner.getCompletedOwner(), uid, env}) <= 0) {
            values.put("sync_state", SyncState.DIRTY.value);
            db.insert(TABLE_PHOTO, null, values);
        }
        // The image row is tied to this photo by its id and SyncType.PHOTO. withPaths is false, so
        // local paths already stored for the image survive.
        if (photo.getImage() != null) {
            writeImage(db, photo.getImage(), photo.getPhotoId(), SyncType.PHOTO, uid, env, false);
        }
    }

    public static boolean deletePhoto(Context context, String albumId, String photoId, AlbumOwner owner,
                                      String uid, String env) {
        if (invalid(context, owner, uid, env) || TextUtils.isEmpty(photoId)) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            // All five columns must match, so a wrong albumId deletes nothing and returns false.
            return db.delete(TABLE_PHOTO, "album_id=? AND photo_id=? AND owner=? AND _uid=? AND _env=?",
                    new String[]{albumId, photoId, owner.getCompletedOwner(), uid, env}) > 0;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "deletePhoto error", e);
        } finally {
            closeDatabase();
        }
        return false;
    }

    public static boolean deleteAlbumPhotos(Context context, String albumId, AlbumOwner owner,
                                            String uid, String env) {
        if (invalid(context, owner, uid, env) || TextUtils.isEmpty(albumId)) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            // Returns true even when the album had no rows; only an exception gives false. Only
            // t_sync_photo rows are removed, and the photos' t_sync_image rows remain.
            db.delete(TABLE_PHOTO, "album_id=? AND owner=? AND _uid=? AND _env=?",
                    new String[]{albumId, owner.getCompletedOwner(), uid, env});
            return true;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "deleteAlbumPhotos error", e);
        } finally {
            closeDatabase();
        }
        return false;
    }

    public static boolean updatePhotoSyncState(Context context, Photo photo, SyncState state, AlbumOwner owner,
                                               String uid, String env) {
        if (invalid(context, owner, uid, env) || photo == null || TextUtils.isEmpty(photo.getPhotoId())
                || state == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put("sync_state", state.value);
            values.put("_modify_time", System.currentTimeMillis());
            // False when no stored row matches, e.g. the photo was never saved under this owner,
            // uid and env; no row is created.
            return db.update(TABLE_PHOTO, values, "photo_id=? AND owner=? AND _uid=? AND _env=?",
                    new String[]{photo.getPhotoId(), owner.getCompletedOwner(), uid, env}) > 0;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "updatePhotoSyncState error", e);
        } finally {
            closeDatabase();
        }
        return false;
    }

    /**
     * 获取本地的一张照片, its image carrying the local paths; null when not stored.
     */
    public static Photo getPhoto(Context context, String albumId, String photoId, AlbumOwner owner,
                                 String uid, String env) {
        if (invalid(context, owner, uid, env) || TextUtils.isEmpty(photoId)) {
            return null;
        }
        // An empty albumId drops the album filter in queryPhotoRows, so the photo is then matched
        // by id alone within the owner scope. A row marked REMOVED gives null.
        List<Photo> photos = queryPhotoRows(context, albumId, photoId, owner, uid, env);
        return photos.isEmpty() ? null : photos.get(0);
    }

    /**
     * Same lookup and result as getPhoto.
     */
    public static Photo findPhoto(Context context, String albumId, String photoId, AlbumOwner owner,
                                  String uid, String env) {
        return getPhoto(context, albumId, photoId, owner, uid, env);
    }

    /**
     * 获取相册的本地照片 (removed ones left out), newest first.
     */
    public static List<PhotoExt> getPhotoExts(Context context, String albumId, AlbumOwner owner,
                                              String uid, String env) {
        List<PhotoExt> result = new ArrayList<PhotoExt>();
        if (invalid(context, owner, uid, env) || TextUtils.isEmpty(albumId)) {
            return result;
        }
        for (Photo photo : queryPhotoRows(context, albumId, null, owner, uid, env)) {
            PhotoExt ext = new PhotoExt();
            ext.setPhoto(photo);
            // The interaction carries only the photo id; no interaction data is stored locally, so
            // every other field is left unset.
            PhotoInteraction interaction = new PhotoInteraction();
            interaction.setPhotoId(photo.getPhotoId());
            ext.setInteraction(interaction);
            result.add(ext);
        }
        return result;
    }

    /**
     * Same result as getPhotoExts.
     */
    public static List<PhotoExt> queryPhotos(Context context, String albumId, AlbumOwner owner,
                                             String uid, String env) {
        return getPhotoExts(context, albumId, owner, uid, env);
    }

    /**
     * Same result as getPhotoExts.
     */
    public static List<PhotoExt> queryAlbumPhotos(Context context, String albumId, AlbumOwner owner,
                                                  String uid, String env) {
        return getPhotoExts(context, albumId, owner, uid, env);
    }

    public static long getPhotoCount(Context context, String albumId, AlbumOwner owner,
                                     String uid, String env) {
        if (invalid(context, owner, uid, env) || TextUtils.isEmpty(albumId)) {
            return 0;
        }
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(context);
        try {
            // The IS NULL test is needed beside != because an SQL comparison with NULL is neither
            // true nor false, so rows with no state would otherwise drop out of the count.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_PHOTO
                            + " WHERE album_id=? AND owner=? AND _uid=? AND _env=? AND (sync_state IS NULL OR sync_state != ?)",
                    new String[]{albumId, owner.getCompletedOwner(), uid, env, String.valueOf(SyncState.REMOVED.value)});
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "getPhotoCount error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        // 0 also covers a failed query, so a count of 0 cannot tell an empty album from an error.
        return 0;
    }

    /**
     * Builds the WHERE clause step by step. It always scopes by owner, uid and env and excludes
     * REMOVED rows, then adds album_id and photo_id only when they are given. With both given, the
     * args are [owner, uid, env, REMOVED, albumId, photoId], in placeholder order. Callers must
     * already have checked that owner is non-null. Rows come back newest create_time first,
     * compared as stored text, and an error returns the rows read so far.
     */
    private static List<Photo> queryPhotoRows(Context context, String albumId, String photoId, AlbumOwner owner,
                                              String uid, String env) {
        List<Photo> result = new ArrayList<Photo>();
        List<String> args = new ArrayList<String>();
        StringBuilder where = new StringBuilder("owner=? AND _uid=? AND _env=? AND (sync_state IS NULL OR sync_state != ?)");
        args.add(owner.getCompletedOwner());
        args.add(uid);
        args.add(env);
        args.add(String.valueOf(SyncState.REMOVED.value));
        if (!TextUtils.isEmpty(albumId)) {
            where.append(" AND album_id=?");
            args.add(albumId);
        }
        if (!TextUtils.isEmpty(photoId)) {
            where.append(" AND photo_id=?");
            args.add(photoId);
        }
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase(context);
        try {
            cursor = db.query(TABLE_PHOTO, null, where.toString(), args.toArray(new String[0]),
                    null, null, "create_time DESC");
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.setPhotoId(cursor.getString(cursor.getColumnIndexOrThrow("photo_id")));
                photo.setPrincipalId(cursor.getString(cursor.getColumnIndexOrThrow("principal_id")));
                photo.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
                photo.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
                photo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                photo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                photo.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("create_time")));
                photo.setVer(cursor.getString(cursor.getColumnIndexOrThrow("ver")));
                String imageName = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                // readImage reuses this open connection before the finally block closes it. A
                // photo whose image name is empty, or that has no image row, gets a null image.
                photo.setImage(readImage(db, imageName, photo.getPhotoId(), SyncType.PHOTO, uid, env));
                result.add(photo);
            }
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "queryPhotos error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    // ------------------------------------------------------------------ images

    /**
     * 保存图片信息; the local paths already stored are kept.
     */
    public static boolean saveImage(Context context, Image image, String parentId, SyncType parentType,
                                    String uid, String env) {
        return storeImage(context, image, parentId, parentType, uid, env, false);
    }

    /**
     * 更新图片信息, local paths included.
     */
    public static boolean updateImage(Context context, Image image, String parentId, SyncType parentType,
                                      String uid, String env) {
        return storeImage(context, image, parentId, parentType, uid, env, true);
    }

    private static boolean storeImage(Context context, Image image, String parentId, SyncType parentType,
                                      String uid, String env, boolean withPaths) {
        // Unlike the photo methods there is no owner check here, because image rows are scoped
        // only by uid and env. An image without a source is rejected.
        if (context == null || image == null || TextUtils.isEmpty(image.getSrc()) || TextUtils.isEmpty(parentId)
                || parentType == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return false;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            db.beginTransaction();
            writeImage(db, image, parentId, parentType, uid, env, withPaths);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "saveImage error", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return false;
    }

    /**
     * Upsert keyed by parent_id, parent_type, uid and env, not by the image name. Each parent
     * therefore has one image row, and a new image overwrites its id and metadata in place. When
     * withPaths is false the path columns are absent from the values, so an update keeps them and
     * an insert leaves them unset.
     */
    private static void writeImage(SQLiteDatabase db, Image image, String parentId, SyncType parentType,
                                   String uid, String env, boolean withPaths) {
        String id = ImageFileUtils.getImageFileName(image);
        // An image whose file name cannot be derived is skipped silently, and storeImage still
        // reports true.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("parent_id", parentId);
        values.put("parent_type", parentType.value);
        values.put("src", image.getSrc());
        values.put("mime", image.getMime());
        values.put("width", image.getWidth());
        values.put("height", image.getHeight());
        values.put("size", image.getSize());
        values.put("alt", image.getAlt());
        values.put("md5", image.getMd5());
        if (withPaths) {
            values.put("local_path", image.getSyncLocalPath());
            values.put("thumb_local_path", image.getSyncThumbLocalPath());
        }
        values.put("_uid", uid);
        values.put("_env", env);
        values.put("_modify_time", System.currentTimeMillis());
        if (db.update(TABLE_IMAGE, values, "parent_id=? AND parent_type=? AND _uid=? AND _env=?",
                new String[]{parentId, parentType.value, uid, env}) <= 0) {
            db.insert(TABLE_IMAGE, null, values);
        }
    }

    /**
     * 查询已保存的图片信息; null when none is stored under this name.
     */
    public static Image queryImage(Context context, String imageName, String parentId, SyncType parentType,
                                   String uid, String env) {
        if (context == null || TextUtils.isEmpty(imageName) || TextUtils.isEmpty(parentId) || parentType == null
                || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return null;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            // readImage also matches on id, so once a parent's image has been replaced, a lookup
            // with the old name returns null.
            return readImage(db, imageName, parentId, parentType, uid, env);
        } catch (Exception e) {
            Log.e("AlbumPhotoCounter", "queryImage error", e);
        } finally {
            closeDatabase();
        }
        return null;
    }

    public static Image getSyncImage(Context context, String imageName, String parentId, SyncType parentType,
                                     String uid, String env) {
        return queryImage(context, imageName, parentId, parentType, uid, env);
    }

    /**
     * The local path of a stored image, null when it was never downloaded.
     */
    public static String resolveImage(Context context, String imageName, String parentId, SyncType parentType,
                                      String uid, String env) {
        Image image = queryImage(context, imageName, parentId, parentType, uid, env);
        if (image == null) {
            return null;
        }
        // Prefers the full local file when it exists on disk. Otherwise it falls back to the
        // stored thumbnail path without checking that file, and that path may also be null.
        if (ImageFileUtils.fileExists(image.getSyncLocalPath())) {
            return image.getSyncLocalPath();
        }
        return image.getSyncThumbLocalPath();
    }

    /**
     * True when the stored image of this parent differs from the given one or was never
     * downloaded.
     */
    public static boolean isImageChanged(Context context, Image image, String parentId, SyncType parentType,
                                         String uid, String env) {
        if (image == null) {
            return false;
        }
        Image stored = queryImage(context, ImageFileUtils.getImageFileName(image), parentId, parentType, uid, env);
        // Example: stored metadata that compares equal to the given image, but whose local file
        // was deleted, gives true. A stored row that compares equal with its file present gives
        // false.
        return stored == null || !stored.compare(image) || !ImageFileUtils.fileExists(stored.getSyncLocalPath());
    }

    private static Image readImage(SQLiteDatabase db, String imageName, String parentId, SyncType parentType,
                                   String uid, String env) {
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Database errors propagate to the caller; only the first matching row is read.
            cursor = db.query(TABLE_IMAGE, null, "id=? AND parent_id=? AND parent_type=? AND _uid=? AND _env=?",
                    new String[]{imageName, parentId, parentType.value, uid, env}, null, null, null);
            if (cursor.moveToFirst()) {
                Image image = new Image();
                image.setSrc(cursor.getString(cursor.getColumnIndexOrThrow("src")));
                image.setMime(cursor.getString(cursor.getColumnIndexOrThrow("mime")));
                image.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                image.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                image.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                image.setAlt(cursor.getString(cursor.getColumnIndexOrThrow("alt")));
                image.setMd5(cursor.getString(cursor.getColumnIndexOrThrow("md5")));
                image.setSyncLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("local_path")));
                image.setSyncThumbLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("thumb_local_path")));
                return image;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
}
