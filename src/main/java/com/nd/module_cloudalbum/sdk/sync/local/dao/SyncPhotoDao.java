/*
 * Gives the local photo count of a synced album by delegating to AlbumPhotoCounter.
 */
package com.nd.module_cloudalbum.sdk.sync.local.dao;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The photos of a synced album as stored on this device.
 */
public class SyncPhotoDao {

    public SyncPhotoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Counts rows not marked REMOVED. It returns 0 for invalid input or a database error as well
     * as for an empty album.
     */
    public static long getPhotoCount(Context context, String albumId, AlbumOwner owner, String uid, String env) {
        return AlbumPhotoCounter.getPhotoCount(context, albumId, owner, uid, env);
    }
}
