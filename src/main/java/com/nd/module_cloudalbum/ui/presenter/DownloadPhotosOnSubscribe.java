/*
 * Downloads the selected timeline photos one at a time. For each photo it reports the download to
 * AlbumRepository for the view's owner, then saves the image to the gallery using its title and
 * source. It emits true only when the list is non-empty and every save succeeds. Any exception is
 * printed and sent to onError.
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

/**
 * 下载照片订阅事件
 */
class DownloadPhotosOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final TimelinePresenter presenter;
    final ArrayList<PhotoExt> photos;

    DownloadPhotosOnSubscribe(TimelinePresenter presenter, ArrayList<PhotoExt> photos) {
        this.presenter = presenter;
        this.photos = photos;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhotos(subscriber);
    }

    //下载
    public void downloadPhotos(Subscriber<? super Boolean> subscriber) {
        try {
            // Starts as false, so an empty selection emits false. Otherwise it holds the result of
            // the last save attempted.
            boolean stream = false;
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i).getPhoto();
                String photoId = photo.getPhotoId();
                AlbumRepository.reportDownload(photoId, presenter.view.getOwner());
                stream = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), false);
                // 循环下端所有图片，如果出现一个下载失败退出
                if (!stream) {
                    break;
                }
            }
            subscriber.onNext(stream);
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
