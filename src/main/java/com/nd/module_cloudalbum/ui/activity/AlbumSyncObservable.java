/*
 * Supplies an Rx source that emits one Boolean: whether a local sync mark exists for the given
 * owner, album ID and pilot album ID. The SyncMarkDao lookup also uses the business photo list
 * activity's userId and its syncVer converted to a string. Both values are read when a subscriber
 * arrives, not when this object is built.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class AlbumSyncObservable implements Observable.OnSubscribe {
    final CloudalbumBusinessPhotoListActivity activity;
    final Context context;
    final AlbumOwner owner;
    final String albumId;
    final String pilotAlbumId;
    AlbumSyncObservable(CloudalbumBusinessPhotoListActivity activity, Context context, AlbumOwner owner, String albumId, String pilotAlbumId) {
        super();
        this.activity = activity;
        this.context = context;
        this.owner = owner;
        this.albumId = albumId;
        this.pilotAlbumId = pilotAlbumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        syncAlbum((Subscriber) o);
    }

    public void syncAlbum(Subscriber<? super Boolean> subscriber) {
        try {
            subscriber.onNext(SyncMarkDao.hasSyncMark(context, activity.userId, String.valueOf(activity.syncVer), owner, albumId, pilotAlbumId));
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Completion is signalled in finally, so it is sent after a value and also after an
            // error.
            subscriber.onCompleted();
        }
    }
}
