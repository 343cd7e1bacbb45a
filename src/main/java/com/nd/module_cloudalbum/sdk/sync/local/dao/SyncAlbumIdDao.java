package com.nd.module_cloudalbum.sdk.sync.local.dao;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The ids of the albums of a catalog that are synced to this device, from the sync marks.
 */
public class SyncAlbumIdDao {

    public SyncAlbumIdDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean containsAlbum(Context context, String albumId, String catalogId, AlbumOwner owner,
                                        String uid, String env) {
        return SyncMarkDao.hasSyncMark(context, albumId, catalogId, owner, uid, env);
    }

    /**
     * Null when nothing of the catalog is synced.
     */
    public static List<String> getAlbumIds(Context context, String catalogId, AlbumOwner owner,
                                           String uid, String env) {
        return SyncMarkDao.getSyncMarkIds(context, catalogId, owner, uid, env);
    }
}
