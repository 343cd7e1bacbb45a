/*
 * Saves one Photo to local storage when subscribed, emits whether that worked and then completes.
 * It first tries ImageFileUtils.saveImageToAlbum with the view's context, the current user id as a
 * string and the path manager's environment value. If that fails, it falls back to
 * PhotoFileUtil.saveImageToGallery with the photo's title and image source.
 * PhotoPresenter.downloadPhoto feeds the resulting Boolean to DownloadResultSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DownloadPhotoTaskOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final PhotoPresenter presenter;
    final Photo photo;

    DownloadPhotoTaskOnSubscribe(PhotoPresenter presenter, Photo photo) {
        this.presenter = presenter;
        this.photo = photo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void downloadPhotoTask(Subscriber<? super Boolean> subscriber) {
        // This stays false unless a save succeeds, so a null photo or one with an empty id emits
        // false without touching storage.
        boolean downloaded = false;
        Context appContext = presenter.view.getContext();
        String userId = String.valueOf(UserInfoUtil.getCurrentUserId());
        String albumRootPath = AlbumPathManager.getInstance().getEnvType();
        try {
            if (photo != null && !TextUtils.isEmpty(photo.getPhotoId())) {
                if (CommonUtil2.isNetworkAvailable(appContext)) {
                    AlbumRepository.deletePhoto(photo.getPhotoId(), presenter.view.getOwner());
                }
                downloaded = ImageFileUtils.saveImageToAlbum(appContext, photo, true, userId, albumRootPath);
                // Only a failed album save triggers the gallery attempt, and its result replaces
                // the first one. For example, album false followed by gallery true emits true.
                if (!downloaded) {// 下载失败
                    downloaded = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(downloaded);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        downloadPhotoTask(subscriber);
    }
}
