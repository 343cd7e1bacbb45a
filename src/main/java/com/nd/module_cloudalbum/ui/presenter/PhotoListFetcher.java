/*
 * Loads an album's photos for paging on a background thread. It calls
 * AlbumPhotoCounter.queryPhotos with the screen's context and owner plus the user and app ids from
 * AlbumAuthUtils, and emits the resulting list as a single item.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PhotoListFetcher implements Observable.OnSubscribe<List<PhotoExt>> {
    final AlbumPhotosPresenter presenter;
    final String albumId;

    PhotoListFetcher(AlbumPhotosPresenter presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<PhotoExt>> subscriber) {
        fetchPhotos(subscriber);
    }

    public void fetchPhotos(Subscriber<? super List<PhotoExt>> subscriber) {

        List<PhotoExt> photoExts = null;
        try {
            // The owner and context are read from the view on the background thread at the moment
            // the query runs, not when paging was requested.
            AlbumOwner owner = presenter.view.getOwner();
            photoExts = AlbumPhotoCounter.queryPhotos(presenter.view.getContext(),
                    albumId, owner, AlbumAuthUtils.getUserId(), AlbumAuthUtils.getAppId());

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);

        }
        subscriber.onNext(photoExts);
        subscriber.onCompleted();

    }
}
