/*
 * Loads the photos of one album through PhotoOperator.getAllPhotos, then emits the list and
 * completes. The album id, keyword, photo type filter and sort order are fixed at construction.
 * The owner is read from the host's view at subscription time.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PhotoListOnSubscribe implements Observable.OnSubscribe<List<PhotoExt>> {

    final AlbumPhotoPresenter host;
    final String albumId;
    final String keyword;
    final OrderTypePhotos.PhotosType photosType;
    final OrderTypePhotos.OrderType orderType;

    PhotoListOnSubscribe(AlbumPhotoPresenter host, String albumId, String keyword,
                         OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        this.host = host;
        this.albumId = albumId;
        this.keyword = keyword;
        this.photosType = photosType;
        this.orderType = orderType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadPhotoList(Subscriber<? super List<PhotoExt>> subscriber) {
        // A null list from getAllPhotos is emitted as is, and PhotoListSubscriber hands it
        // straight to onPhotosLoaded.
        List<PhotoExt> photoExts = null;
        try {
            photoExts = PhotoOperator.getAllPhotos(albumId, keyword, photosType, orderType,host.view.getOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onNext(photoExts);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<PhotoExt>> subscriber) {
        loadPhotoList(subscriber);
    }
}
