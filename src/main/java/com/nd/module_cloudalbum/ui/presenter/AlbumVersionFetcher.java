/*
 * Works out whether an album has a newer version on the server. It reads the locally stored sync
 * version and writes it onto the album. When that version is present, it asks the server whether
 * the version is already the highest and sets the upgrade flag to match before emitting the album.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class AlbumVersionFetcher implements Observable.OnSubscribe<Album> {
    final AlbumPhotosPresenter presenter;
    final Album album;
    final long groupId;

    AlbumVersionFetcher(AlbumPhotosPresenter presenter, Album album, long groupId) {
        this.presenter = presenter;
        this.album = album;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Subscriber<? super Album> subscriber) {
        fetchVersion(subscriber);
    }

    public void fetchVersion(Subscriber<? super Album> subscriber) {
        try {
            Context context = presenter.view.getContext();
            String albumId = album.getAlbumId();
            AlbumOwner owner = presenter.view.getOwner();
            String albumVersion = SyncMarkDao.getAlbumSyncVer(context, albumId,
                    String.valueOf(groupId), owner, AlbumAuthUtils.getUserId(), AlbumAuthUtils.getAppId());
            // With an empty or null local version, ver is still overwritten but the upgrade flag
            // keeps the value it had before.
            album.setVer(albumVersion);
            if (!TextUtils.isEmpty(albumVersion)) {
                // The flag is the negation of hasReachMaxVersion: a local version "12" that has
                // not reached the server maximum marks an upgrade. A non-numeric version makes
                // parseLong throw, and that exception goes to onError.
                album.setHasUpgrade(!(CloudalbumHttpCom.getAlbumVersions(String.valueOf(groupId),
                        albumId, owner).hasReachMaxVersion(Long.parseLong(albumVersion))));
            }

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(album);
        subscriber.onCompleted();
    }
}
