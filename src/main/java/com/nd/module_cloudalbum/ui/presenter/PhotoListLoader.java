/*
 * Queries photos from the server for the photo list presenter and emits the list to a subscriber,
 * using an owner built by the view. Filtering and ordering come from the given photos type and
 * order type.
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

class PhotoListLoader implements Observable.OnSubscribe<List<PhotoExt>> {

    final PhotoListPresenter presenter;
    final String albumId;
    final String query;
    final OrderTypePhotos.PhotosType photosType;
    final OrderTypePhotos.OrderType orderType;

    PhotoListLoader(PhotoListPresenter presenter, String albumId, String query, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.query = query;
        this.photosType = photosType;
        this.orderType = orderType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<PhotoExt>> subscriber) {
        queryPhotos(subscriber);
    }

    public void queryPhotos(Subscriber<? super List<PhotoExt>> subscriber) {
        List<PhotoExt> result = null;
        try {
            // The query string sits in the argument position that MergedPhotoListLoader uses for
            // its cursor. buildOwner is called on the io scheduler that PhotoListPresenter
            // subscribes on, once per run.
            result = PhotoOperator.getAllPhotos(albumId, query, photosType, orderType, presenter.view.buildOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
