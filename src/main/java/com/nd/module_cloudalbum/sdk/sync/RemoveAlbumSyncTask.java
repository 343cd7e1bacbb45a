/*
 * Background job that stops an album sync: it builds the job's key, asks CloudAlbumSyncManager to
 * cancel the matching task, and, when clearLocal was requested, clears the album's local sync
 * data. It runs on the pool thread that CloudAlbumSync.scheduleAlbumSync hands it to.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.sdp.imapp.fix.Hack;

final class RemoveAlbumSyncTask implements Runnable {

    final String mAlbumId;
    final String mCatalogId;
    final String mUid;
    final String mEnv;
    final Context mContext;
    final AlbumOwner mOwner;
    final boolean mClearLocal;

    RemoveAlbumSyncTask(String albumId, String catalogId, AlbumOwner owner, String uid, String env, boolean clearLocal, Context context) {
        mAlbumId = albumId;
        mCatalogId = catalogId;
        mOwner = owner;
        mUid = uid;
        mEnv = env;
        mClearLocal = clearLocal;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        CloudAlbumSyncInfo event = CloudAlbumSyncInfoFactory.createAlbumSyncInfo(mAlbumId, mCatalogId, mOwner, mUid, mEnv);
        // The new info serves only as a lookup key for the running task.
        CloudAlbumSyncManager.getInstance().cancelSyncTask(event);

        if (mClearLocal) {
            // The first argument is false, so clearAlbumSync marks the album REMOVED and deletes
            // its local folder but does not erase its sync version.
            CloudAlbumSync.clearAlbumSync(false, mContext, mAlbumId, mCatalogId, mOwner, mUid, mEnv);
        }
    }
}
