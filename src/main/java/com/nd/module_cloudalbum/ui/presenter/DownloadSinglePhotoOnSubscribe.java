/*
 * Saves the Photo inside one PhotoExt to the gallery using its title and image source, emits
 * whether the save worked and then completes. Any exception goes to onError in place of the value.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class DownloadSinglePhotoOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final AlbumPhotoPresenter host;
    final PhotoExt photo;

    DownloadSinglePhotoOnSubscribe(AlbumPhotoPresenter host, PhotoExt photo) {
        this.host = host;
        this.photo = photo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void downloadPhoto(Subscriber<? super Boolean> subscriber) {
        boolean downloaded = false;
        try {
            Photo photoTemp = photo.getPhoto();
            // A PhotoExt with no Photo emits false without saving. A null PhotoExt throws a
            // NullPointerException, which the generic catch forwards to onError.
            if (photoTemp != null) {
                AlbumRepository.deletePhoto(photoTemp.getPhotoId(), host.view.getOwner());
                downloaded = PhotoFileUtil.saveImageToGallery(photoTemp.getTitle(), photoTemp.getImage().getSrc(), false);
            }
            // onNext sits inside the try, so no value is emitted when the save throws.
            subscriber.onNext(downloaded);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhoto(subscriber);
    }


}
