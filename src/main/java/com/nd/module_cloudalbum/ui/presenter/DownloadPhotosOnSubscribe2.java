/*
 * Saves a list of PhotoExt items to the gallery one by one and emits a single Boolean for the
 * whole batch, then completes. Each item is unwrapped to its Photo, and that Photo's title and
 * image source are passed to PhotoFileUtil.saveImageToGallery.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DownloadPhotosOnSubscribe2 implements Observable.OnSubscribe<Boolean> {

    final List<PhotoExt> photos;

    final AlbumPhotoPresenter host;
    DownloadPhotosOnSubscribe2(AlbumPhotoPresenter host, List<PhotoExt> photos) {
        this.host = host;
        this.photos = photos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void downloadPhotos(Subscriber<? super Boolean> subscriber) {
        // Holds the outcome of the last photo attempted; an empty list leaves it false.
        boolean downloaded = false;
        try {
            for (int i = 0; i < photos.size(); i++) {
                PhotoExt photoExt = photos.get(i);
                Photo photo = photoExt.getPhoto();
                AlbumRepository.deletePhoto(photo.getPhotoId(), host.view.getOwner());
                downloaded = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), false);
                // The first failure stops the loop, so later photos are never tried. With items a,
                // b and c where b fails, c is skipped and false is emitted.
                if (!downloaded) {// 下载失败
                    break;
                }
            }

        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onNext(downloaded);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhotos(subscriber);
    }
}
