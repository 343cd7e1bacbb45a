/*
 * Loads the album shown by the photo list activity and writes the results straight into the
 * activity's album, albumInteraction and photoCount fields instead of returning them. When a sync
 * mark exists, the album and its photo count come from local storage. Otherwise, if the network is
 * available, they come from AlbumRepository. With no network, or when the server returns no album,
 * the activity is finished on the UI thread. The single Boolean emitted is true only after a local
 * load.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncAlbumDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 加载相册数据：有本地同步数据时读取本地，否则在有网络时从服务端获取。
 */
class AlbumLoadOnSubscribe implements Observable.OnSubscribe {
    /**
     * The owning activity supplies albumId and catalogId and receives every loaded value.
     */
    final CloudalbumBusinessPhotoListActivity activity;
    final Context context;
    final AlbumOwner owner;
    final String userId;
    final String albumUri;

    AlbumLoadOnSubscribe(CloudalbumBusinessPhotoListActivity activity, Context context, AlbumOwner owner, String userId, String albumUri) {
        this.activity = activity;
        this.context = context;
        this.owner = owner;
        this.userId = userId;
        this.albumUri = albumUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the raw RxJava entry point; it casts the untyped subscriber and hands it to
     * loadAlbumData.
     */
    @Override
    public void call(Object subscriber) {
        loadAlbumData((Subscriber) subscriber);
    }

    /**
     * Runs synchronously on whatever thread subscribes; finishing the activity is posted through
     * runOnUiThread. An exception from the DAOs or the repository goes to onError, and onCompleted
     * is called from finally in every case.
     */
    public void loadAlbumData(Subscriber<? super Boolean> subscriber) {
        try {
            boolean isSynced = false;
            // The mark is looked up by album, catalog (as a string), owner, user and URI; its
            // presence alone selects the local path.
            boolean hasLocalAlbum = SyncMarkDao.hasSyncMark(this.context, this.activity.albumId, String.valueOf(this.activity.catalogId), this.owner, this.userId, this.albumUri);
            if (!hasLocalAlbum) {
                if (CommonUtil2.isNetworkAvailable(this.context)) {
                    this.activity.album = AlbumRepository.getAlbum(this.activity.albumId, String.valueOf(5), String.valueOf(this.activity.catalogId), this.owner);
                    // A null album from the server leaves nothing to show, so the activity is
                    // closed and no other field is set.
                    if (this.activity.album == null) {
                        this.activity.runOnUiThread(new FinishOnMissingAlbumRunnable(this));
                    } else {
                        this.activity.albumInteraction = AlbumRepository.getAlbumInteraction(this.activity.albumId, this.owner);
                        // Without interaction data, photoCount keeps its previous value, and that
                        // value is still copied into the album.
                        if (this.activity.albumInteraction != null) {
                            this.activity.photoCount = this.activity.albumInteraction.getPhoto();
                        }
                        this.activity.album.setPhotosNum(this.activity.photoCount);
                    }
                } else {
                    this.activity.runOnUiThread(new FinishOnNoNetworkRunnable(this));
                }
            } else {
                isSynced = true;
                this.activity.album = SyncAlbumDao.queryAlbum(this.context, this.activity.albumId, String.valueOf(this.activity.catalogId), true, this.owner, this.userId, this.albumUri);
                // The local path builds a fresh interaction object that holds only the locally
                // counted photo total and the album id.
                this.activity.albumInteraction = new AlbumInteraction();
                this.activity.photoCount = AlbumPhotoCounter.getPhotoCount(this.context, this.activity.albumId, this.owner, this.userId, this.albumUri);
                this.activity.album.setPhotosNum(this.activity.photoCount);
                this.activity.albumInteraction.setPhoto(this.activity.photoCount);
                this.activity.albumInteraction.setAlbumId(this.activity.albumId);
            }

            // Emits false for both network outcomes and true only after a local load; an exception
            // above skips this emission.
            subscriber.onNext(isSynced);

        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

}
