/*
 * Asks the repository whether one photo still exists for the owner given by the host's view, emits
 * that Boolean once and then completes. A ResourceException is printed and forwarded to the
 * subscriber's onError instead of a value.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class CheckPhotoExistOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final AlbumPhotoPresenter host;
    final String photoId;

    CheckPhotoExistOnSubscribe(AlbumPhotoPresenter host, String photoId) {
        this.host = host;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void checkPhotoExists(Subscriber<? super Boolean> subscriber) {
        try {
            // The Boolean is passed on exactly as returned, so a null from the repository reaches
            // onNext as null.
            Boolean existed = AlbumRepository.checkPhotoExists(photoId, host.view.getOwner());
            subscriber.onNext(existed);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        checkPhotoExists(subscriber);
    }
}
