/*
 * Entry point for album sync: it validates arguments, hands start and stop work to ThreadPoolUtil
 * as StartAlbumSyncTask and RemoveAlbumSyncTask, and writes sync marks through SyncMarkDao. Each
 * album sync is keyed by album id, catalog id, owner, uid and env, and CloudAlbumSyncInfoFactory
 * builds the key object the manager uses to find a running task. syncCatalogs stores the latest
 * catalogs, schedules the removal of album syncs whose catalog has vanished, and caches each
 * catalog's cover image on disk.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncAlbumDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncCatalogDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.model.SyncMark;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.FileUtil2;
import com.nd.module_cloudalbum.ui.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 云相册的同步管理类. 云相册的所有同步逻辑，应写在本类。
 *
 * owner会传到相应的接口中。
 */
public final class CloudAlbumSync {

    /**
     * 获取同步状态.
     */
    public static int getSyncState(String albumId,String catalogId,
                                   AlbumOwner owner, String uid, String env) {

        // Without a uid or env no task key can be built, so the state is STATE_NONE.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return CloudAlbumSyncInfo.STATE_NONE;
        }

        CloudAlbumSyncInfo event = CloudAlbumSyncInfoFactory.createAlbumSyncInfo(albumId,catalogId, owner, uid, env);
        // A freshly built info is passed in as the lookup key; the manager returns its stored task
        // or null, so the state comes from the running task, not from the new object.
        event = CloudAlbumSyncManager.getInstance().getTask(event);

        if (event == null) {
            return CloudAlbumSyncInfo.STATE_NONE;
        } else {
            return event.mState;
        }
    }

    /**
     * 启动备份或同步相册.
     */
    public static void startAlbumSync(Context context, String albumId, String catalogId,
                                                       AlbumOwner owner, String uid, String env) {
        // Any empty id, uid or env, or a null owner, silently does nothing; otherwise the mark
        // write and task registration run on the thread pool, not on the caller's thread.
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(catalogId) || owner == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return;
        }

        ThreadPoolUtil.execute(new StartAlbumSyncTask(context, albumId, catalogId, owner, uid, env));
    }

    /**
     * 停止同步相册.
     *
     * @param clearLocal 是否同时清除本地同步数据
     */
    public static void scheduleAlbumSync(final Context context, final String albumId, String catalogId,
                                                         AlbumOwner owner, final boolean clearLocal, String uid, String env) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(catalogId) || owner == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return;
        }

        // Runs RemoveAlbumSyncTask on the thread pool, which cancels the matching task and, when
        // clearLocal is true, clears the album's local sync data.
        ThreadPoolUtil.execute(new RemoveAlbumSyncTask(albumId, catalogId, owner, uid, env, clearLocal, context));
    }

    /**
     * Updates the state on the mark that pairs the album with its catalog and returns the DAO's
     * success flag.
     */
    public static boolean updateAlbumSyncState(Context context,  String albumId, String catalogId, SyncState state, AlbumOwner owner, String uid, String env) {
        return SyncMarkDao.updateSyncState(context, albumId, SyncType.ALBUM, catalogId,
                SyncType.CATALOG, state, owner, uid, env);
    }

    /**
     * Unlike updateAlbumSyncState, this inserts the mark when it does not exist and also stores
     * syncId.
     */
    public static boolean updateAlbumSyncStateByOwner(Context context,  String albumId, String catalogId,
                                                      SyncState state, String syncId, AlbumOwner owner, String uid, String env){

        return SyncMarkDao.insertOrUpdateSyncMark(context, albumId, SyncType.ALBUM, catalogId,
                SyncType.CATALOG, state, syncId, owner, uid, env);
    }


    /**
     * Steps run in a fixed order: old marks are read before the new catalogs are written, stale
     * albums are unscheduled, then cover images are refreshed. Nothing is done for a null context,
     * null owner, empty uid or env, or a null or empty catalog list, so an empty list never
     * cancels any sync.
     */
    public static void syncCatalogs(final Context context, final List<Catalog> catalogs,
                                                        AlbumOwner owner, String uid, String env){

        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env) || owner == null || catalogs == null || catalogs.isEmpty()) {
            return;
        }

        // Reads the existing marks grouped by parent catalog id, before insertOrUpdateCatalogs
        // changes the stored catalogs.
        Map<String, List<SyncMark>> parentInfoMaps = SyncMarkDao.getSyncMarksByParent(context, owner, uid, env);

        // Parent catalog id to the album ids synced under it; marks with no id are left out.
        Map<String, List<String>> albumIds = new HashMap<>();

        if (parentInfoMaps == null || parentInfoMaps.keySet().isEmpty()){

        } else {

            Set<String> parentIds = parentInfoMaps.keySet();

            for (String parentId : parentIds) {
                List<SyncMark> list = parentInfoMaps.get(parentId);
                if (list == null || list.isEmpty()) {
                    continue;
                }

                for (SyncMark mark : list) {
                    if (mark == null || TextUtils.isEmpty(mark.getId())) {
                        continue;
                    }

                    List<String> childrenIds;
                    if (albumIds.containsKey(parentId) && albumIds.get(parentId) != null) {
                        childrenIds = albumIds.get(parentId);
                    } else {
                        childrenIds = new ArrayList<>();
                    }

                    childrenIds.add(mark.getId());
                    albumIds.put(parentId, childrenIds);
                }
            }

        }

        // Writes the catalogs before any removal is scheduled.
        SyncCatalogDao.insertOrUpdateCatalogs(context, catalogs, owner, uid, env);

        // catalogs that still exist keep their album syncs
        for (Catalog catalog : catalogs) {
            if (catalog == null) {
                continue;
            }

            // A catalog that still exists drops out of the map. With marks {c1: [a1], c2: [a2,
            // a3]} and catalogs [c1], only c2 remains, so a2 and a3 are unscheduled.
            String catalogId = String.valueOf(catalog.getCatalog_id());
            if (TextUtils.isEmpty(catalogId) || albumIds == null || !albumIds.containsKey(catalogId)) {
                continue;
            }

            albumIds.remove(catalogId);
        }

        if (albumIds == null || albumIds.keySet().isEmpty()){

        } else {

            Set<String> remainingCatalogs = albumIds.keySet();

            // Every album still listed here belongs to a catalog that is gone, so its sync is
            // cancelled and local data is cleared.
            for (String catalogId : remainingCatalogs) {
                List<String> albums = albumIds.get(catalogId);
                if (albums == null || albums.isEmpty()) {
                    continue;
                }

                for (String albumId : albums) {
                    if (TextUtils.isEmpty(albumId)) {
                        continue;
                    }

                    // clearLocal is true here, so each stale album's task is cancelled and its
                    // local data cleared on the thread pool.
                    scheduleAlbumSync(context, albumId, catalogId, owner, true, uid, env);
                }
            }

        }

        // Second pass over the catalogs to store each catalog's cover image locally; catalogs
        // without an image with a src, or whose file name cannot be derived, are skipped.
        for (Catalog catalog : catalogs) {
            if (catalog == null) {
                continue;
            }

            if (catalog.getImage() == null) {
                continue;
            }

            String catalogId = String.valueOf(catalog.getCatalog_id());
            if (TextUtils.isEmpty(catalogId)) {
                continue;
            }

            Image uri = catalog.getImage();
            if (uri == null || TextUtils.isEmpty(uri.getSrc())) {
                continue;
            }

            String uriName = ImageFileUtils.getImageFileName(uri);
            if (TextUtils.isEmpty(uriName)) {
                continue;
            }

            Image oldUri = AlbumPhotoCounter.queryImage(context, uriName, catalogId, SyncType.CATALOG, uid, env);
            // Skips the download only when the stored record matches the new image and its local
            // file still exists; a missing file forces a fresh copy even when the image is
            // unchanged.
            if (oldUri != null && oldUri.compare(uri) && ImageFileUtils.fileExists(oldUri.getSyncLocalPath())) {
                continue;
            }

            // The record is saved before the file is fetched, and gets its local path through
            // updateImage only when a file is obtained.
            AlbumPhotoCounter.saveImage(context, uri, catalogId, SyncType.CATALOG, uid, env);

            String storagePath = AlbumPathManager.getInstance().getOwnerDir(String.valueOf(catalogId), owner);

            try {

                // The image cache is tried first; downloadImage runs only when the copy returns
                // null.
                File file = ImageFileUtils.copyFromCache(storagePath, uri);
                if (file == null) {
                    file = ImageFileUtils.downloadImage(storagePath, uri);
                }

                if (file != null) {
                    uri.setSyncLocalPath(file.getAbsolutePath());
                    AlbumPhotoCounter.updateImage(context, uri, catalogId, SyncType.CATALOG, uid, env);
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * Marks the album REMOVED, erases its sync version when clearLocal is true, then deletes the
     * folder named by the stored album's syncLocalPath if one is recorded.
     */
    public static void clearAlbumSync(final boolean clearLocal, 
                                      final Context context, final String albumId, String catalogId, AlbumOwner owner, String uid, String env){
        markAlbumRemoved(context, albumId, catalogId, owner, uid, env);

        if (clearLocal) {
            hasAlbumSyncMark(context, albumId, catalogId, owner, uid, env);
        }


        // The album is read back from SyncAlbumDao to find its local folder; with no stored album
        // or an empty path, no files are deleted.
        Album album = SyncAlbumDao.queryAlbum(context, albumId, catalogId, false, owner, uid, env);
        if (album != null && !TextUtils.isEmpty(album.getSyncLocalPath())) {
            FileUtil2.deleteFolder(album.getSyncLocalPath());
        }
    }

    /**
     * 停止相册同步，保留本地数据.
     */
    public static void restartAlbumSync(Context context, String albumId, String catalogId, AlbumOwner owner, String uid, String env) {
        // Passes clearLocal false, so the running task is cancelled and the local files and marks
        // are kept.
        scheduleAlbumSync(context, albumId, catalogId, owner, false, uid, env);
    }

    /**
     * 清除相册的同步版本标记.
     */
    public static boolean hasAlbumSyncMark(Context context, String albumId, String catalogId, AlbumOwner owner, String uid, String env) {

        // Returns the DAO result of erasing the sync version on the album and catalog mark.
        return SyncMarkDao.eraseSyncVer(context, albumId, SyncType.ALBUM, catalogId, SyncType.CATALOG, owner, uid, env);
    }

    /**
     * 标记相册同步目录删除.
     */
    public static boolean markAlbumRemoved(Context context, String albumId,  String catalogId, AlbumOwner owner, String uid, String env) {

        // Sets the mark's state to REMOVED through updateAlbumSyncState.
        return updateAlbumSyncState(context, albumId, catalogId, SyncState.REMOVED, owner, uid, env);
    }

    /**
     * 获取当前同步任务的标记Id.
     */
    public static String getAlbumSyncId(Context context, String albumId, String catalogId,
                                                            AlbumOwner owner, String uid, String env) {
        // Reads the stored sync version for the album and catalog mark.
        return SyncMarkDao.getSyncVer(context, albumId, SyncType.ALBUM, catalogId, SyncType.CATALOG, owner, uid, env);
    }

    /**
     * 删除相册的同步记录: the album's sync version is erased, so its photo records can be rebuilt;
     * the downloaded files stay.
     */
    public static boolean deleteAlbumSync(Context context, String albumId, String catalogId, AlbumOwner owner, String uid, String env) {
        // Same call as hasAlbumSyncMark: only the sync version is erased.
        return hasAlbumSyncMark(context, albumId, catalogId, owner, uid, env);
    }
}
