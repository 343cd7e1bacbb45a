/*
 * Records a download for one photo with the repository and saves its image into the device gallery
 * through PhotoFileUtil, then emits whether the save succeeded. A missing Photo emits false
 * without any request. An exception while recording or saving goes to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class PhotoDownloader implements Observable.OnSubscribe<Boolean> {

    final AlbumPhotosPresenter owner;
    final PhotoExt photoExt;

    PhotoDownloader(AlbumPhotosPresenter owner, PhotoExt photoExt) {
        this.owner = owner;
        this.photoExt = photoExt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhoto(subscriber);
    }

    public void downloadPhoto(Subscriber<? super Boolean> subscriber) {
        boolean success = false;
        try {
            Photo photo = photoExt.getPhoto();
            if (photo != null) {
                // The record call comes first, so a download is recorded even when the gallery
                // save then returns false.
                AlbumRepository.recordDownload(photo.getPhotoId(), owner.view.getAlbumOwner());
                // The image source URL and title come from the Photo; the final true argument is
                // passed through to saveImageToGallery.
                success = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), true);
            }
            subscriber.onNext(success);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }


}
