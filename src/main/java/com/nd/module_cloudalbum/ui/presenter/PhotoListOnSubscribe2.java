/*
 * Fetches every photo of one album through PhotoOperator.getAllPhotos and emits the result as one
 * list. It passes the album id, keyword, photo type and order type, together with the owner from
 * the AlbumDetailPresenter's view. PhotoListSubscriber2 hands such a list to that same view.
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

class PhotoListOnSubscribe2 implements Observable.OnSubscribe<List<PhotoExt>> {
    /**
     * Holds an AlbumDetailPresenter; view.view is that presenter's view, which supplies the owner.
     */
    private final AlbumDetailPresenter view;
    final String albumId;
    final String keyword;
    final OrderTypePhotos.PhotosType photosType;
    final OrderTypePhotos.OrderType orderType;
    /**
     * All filter arguments are stored as given and read only when the Observable is subscribed.
     */
    PhotoListOnSubscribe2(AlbumDetailPresenter view, String albumId, String keyword,
            OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        this.view = view;
        this.albumId = albumId;
        this.keyword = keyword;
        this.photosType = photosType;
        this.orderType = orderType;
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
            photoExts = PhotoOperator.getAllPhotos(albumId, keyword,
                    photosType, orderType, view.view.getOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(photoExts);
        subscriber.onCompleted();
    }
}
