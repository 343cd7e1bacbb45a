/*
 * Background job behind CloudAlbumSync.startAlbumSync: it first writes the album and catalog sync
 * mark with state NORMAL and a null sync id, then registers a new album sync job with
 * CloudAlbumSyncManager. The mark is therefore already stored when the manager receives the task.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 启动相册同步的任务.
 */
final class StartAlbumSyncTask implements Runnable {

    final Context mContext;
    final String mAlbumId;
    final String mCatalogId;
    final AlbumOwner mOwner;
    final String mUid;
    final String mEnv;

    StartAlbumSyncTask(Context context, String albumId, String catalogId, AlbumOwner owner, String uid, String env) {
        this.mContext = context;
        this.mAlbumId = albumId;
        this.mCatalogId = catalogId;
        this.mOwner = owner;
        this.mUid = uid;
        this.mEnv = env;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {

        // Inserts the mark when missing; the sync id stays null at this point.
        CloudAlbumSync.updateAlbumSyncStateByOwner(mContext, mAlbumId, mCatalogId,
                SyncState.NORMAL, null, mOwner, mUid, mEnv);


        CloudAlbumSyncInfo event = CloudAlbumSyncInfoFactory.createAlbumSyncInfo(mAlbumId, mCatalogId, mOwner, mUid, mEnv);

        // The info is built by the same factory as the stop and lookup paths, so those calls can
        // find this task later.
        CloudAlbumSyncManager.getInstance().addSyncTask(event);


    }
}
