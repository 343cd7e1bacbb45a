/*
 * Turns a list of photo entries into images that have a local file, working on the thread that
 * subscribes. For each photo it first uses the image's own sync path. Next it tries an image
 * record found in the local counter database by file name and photo id. Finally it saves the image
 * through PhotoFileUtil and records the new path on it. Photos without a Photo or Image are
 * skipped, and the collected list is emitted only when it is non-empty.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class ImageResolver implements Observable.OnSubscribe<ArrayList<Image>> {

    /**
     * Raw List: each element is cast to PhotoExt, so any other element type throws a
     * ClassCastException, which the loop turns into onError.
     */
    final List photoExts;
    final PhotoListPresenter presenter;

    ImageResolver(PhotoListPresenter presenter, List photoExts) {
        this.presenter = presenter;
        this.photoExts = photoExts;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ArrayList<Image>> subscriber) {
        resolveImages(subscriber);
    }

    public void resolveImages(Subscriber<? super ArrayList<Image>> subscriber) {
        ArrayList<Image> localImages = new ArrayList<>();
        // The size is read once, before the loop starts.
        for (int i = 0, size = photoExts.size(); i < size; i++) {
            try {
                PhotoExt photoExt = (PhotoExt) photoExts.get(i);
                Photo photo = photoExt.getPhoto();
                if (photo == null || photo.getImage() == null) {
                    continue;
                }
                Image image = photo.getImage();
                // 本地优先
                if (ImageFileUtils.isFileNonEmpty(image.getSyncLocalPath())) {
                    localImages.add(image);
                } else {
                    String fileName = ImageFileUtils.getImageFileName(image);
                    // The file name from ImageFileUtils, the photo id and the PHOTO sync type,
                    // together with the user and scope keys, select the local record.
                    Image localImage = AlbumPhotoCounter.queryImage(presenter.view.getContext(), fileName,
                            photo.getPhotoId(), SyncType.PHOTO,
                            AlbumAuthUtils.getUserKey(), AlbumAuthUtils.getScopeKey());
                    // A database record only counts when its own file is non-empty; otherwise the
                    // image is saved again.
                    if (localImage != null && ImageFileUtils.isFileNonEmpty(localImage.getSyncLocalPath())) {
                        localImages.add(localImage);
                    } else {
                        String finalPhotoFile = PhotoFileUtil.saveImageForImage(photo.getAlbumId(), photo.getPhotoId(), image);
                        // An empty path means the save produced no file, and that photo is left
                        // out rather than failing the whole run.
                        if (!TextUtils.isEmpty(finalPhotoFile)) {
                            image.setSyncLocalPath(finalPhotoFile);
                            localImages.add(image);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception on one photo ends the whole run with onError, and the images
                // already collected are not emitted.
                e.printStackTrace();
                subscriber.onError(e);
                subscriber.onCompleted();
                return;
            }
        }
        if (localImages.size() > 0) {
            subscriber.onNext(localImages);
        } else {
            // When no photo could be resolved, including when the input list is empty, a
            // NetworkException is emitted as the error.
            subscriber.onError(new NetworkException());
        }
        subscriber.onCompleted();
    }
}
