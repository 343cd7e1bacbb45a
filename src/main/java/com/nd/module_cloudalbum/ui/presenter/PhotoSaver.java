/*
 * Saves one photo's large image to the device album, emitting whether it worked. It first tries
 * the local cache through ImageFileUtils and, if that fails, downloads the image through
 * PhotoFileUtil. With a network, the download is also recorded in the repository first. A null
 * PhotoExt, a missing Photo or an empty photo id emits false without touching any files.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class PhotoSaver implements Observable.OnSubscribe<Boolean> {

    final AlbumPhotosPresenter owner;
    final PhotoExt photoExt;

    PhotoSaver(AlbumPhotosPresenter owner, PhotoExt photoExt) {
        this.owner = owner;
        this.photoExt = photoExt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        savePhotoToLocal(subscriber);
    }

    // 将大图保存至本地
    public void savePhotoToLocal(Subscriber<? super Boolean> subscriber) {
        // The context, user id and environment path are read outside the try, so their failures
        // escape this method instead of reaching the catch below.
        Context context = owner.view.getActivityContext();
        String userId = String.valueOf(UserInfoUtil.getCurrentUserId());
        // The environment type from AlbumPathManager is passed to saveImageToAlbum as its relative
        // path argument.
        String relPath = AlbumPathManager.getInstance().getEnvType();
        Photo photo = null;
        if (photoExt != null) {
            photo = photoExt.getPhoto();
        }
        try {
            boolean result = false;
            if (photo != null && !TextUtils.isEmpty(photo.getPhotoId())) {
                // Offline, the download is not recorded, but the local save is still tried.
                if (CommonUtil2.isNetworkAvailable(context)) {
                    AlbumRepository.recordDownload(photo.getPhotoId(), owner.view.getAlbumOwner());
                }
                result = ImageFileUtils.saveImageToAlbum(context, photo, true, userId, relPath);
                if (!result) {
                    // The fallback runs whatever the network state, and its result replaces the
                    // false from the album save.
                    result = PhotoFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), true); // 无缓存则从网络下载，然后保存到相册
                }
            }
            subscriber.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

}
