/*
 * Fetches an album's details on a background thread for AlbumPhotosPresenter. With forceRemote
 * set, it asks AlbumRepository for the album directly. Otherwise it refreshes the local sync
 * database from the server when the network is up, then reads the album back from that database
 * and restores the upgrade flag of the cached album it was given. The album is emitted as a single
 * item.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncAlbumDao;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class AlbumInfoFetcher implements Observable.OnSubscribe<Album> {
    final AlbumPhotosPresenter presenter;
    /**
     * Set from the isSession argument of reloadPhotos; when true, the database is neither written
     * nor read.
     */
    final boolean forceRemote;
    final String albumId;
    final long groupId;
    final Album cachedAlbum;

    AlbumInfoFetcher(AlbumPhotosPresenter presenter, boolean forceRemote, String albumId, long groupId, Album cachedAlbum) {
        this.presenter = presenter;
        this.forceRemote = forceRemote;
        this.albumId = albumId;
        this.groupId = groupId;
        this.cachedAlbum = cachedAlbum;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Album> subscriber) {
        fetchAlbum(subscriber);
    }

    public void fetchAlbum(Subscriber<? super Album> subscriber) {
        Album model = null;
        try {
            Context context = presenter.view.getContext();
            AlbumOwner owner = presenter.view.getOwner();
            String userId = AlbumAuthUtils.getUserId();
            String appId = AlbumAuthUtils.getAppId();
            if (forceRemote) {
                //强制远端获取相册
                model = AlbumRepository.getAlbumInfo(albumId, String.valueOf(5), String.valueOf(groupId), owner);
            } else {
                // The flag is saved before the query because the album read back from the database
                // is given this value below; a null cached album counts as having no upgrade.
                boolean hasUpgrade = cachedAlbum != null ? cachedAlbum.isHasUpgrade() : false;
                // This inner catch stops a failed remote fetch or save from skipping the database
                // read, so local data is still returned when offline or on a server error.
                try {
                    if (CommonUtil2.isNetworkAvailable(context)) {
                        //已经联网则拉最新相册
                        model = AlbumRepository.getAlbumInfo(albumId, String.valueOf(5), String.valueOf(groupId), owner);
                        if (model != null) {
                            SyncAlbumDao.insertOrUpdateAlbum(context, model, owner, userId, appId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //从数据库中读取
                model = SyncAlbumDao.queryAlbum(context, albumId, String.valueOf(groupId), true, owner, userId, appId);
                model.setHasUpgrade(hasUpgrade);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(model);
        subscriber.onCompleted();

    }
}
