/*
 * Saves a list of photos to the device gallery one by one, reporting each download to
 * AlbumRepository before saving it, and emits a single Boolean for the whole batch. The flag ends
 * false if any save fails or the list is empty, and true only when every photo saved.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class DownloadPhotosOnSubscribe3 implements Observable.OnSubscribe<Boolean> {
    final TimelinePresenter2 owner;
    final ArrayList<PhotoExt> photos;

    DownloadPhotosOnSubscribe3(TimelinePresenter2 owner, ArrayList<PhotoExt> photos) {
        this.owner = owner;
        this.photos = photos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhotos(subscriber);
    }

    public void downloadPhotos(Subscriber<? super Boolean> subscriber) {
        boolean isSuccess = false;
        try {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i).getPhoto();
                // The report happens before the save, so a photo whose save then fails has still
                // been reported; for example, with three photos and the second failing, two
                // reports and two save attempts occur and the third photo is untouched.
                AlbumRepository.reportPhotoDownload(photo.getPhotoId(), owner.view.getAlbumOwner());
                isSuccess = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), false);

                // stop at the first photo that fails to download
                if (!isSuccess) {
                    break;
                }
            }
            subscriber.onNext(isSuccess);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
