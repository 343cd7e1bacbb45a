/*
 * Turns an upload result into view calls: a Photo hides loading and goes to onPhotoLoaded, a null
 * Photo triggers onPhotoRejected, and an error shows a message and then hides loading.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 完成照片上传
 */
class UploadPhotoSubscriber extends Subscriber<Photo> {
    final PhotoAlbumPresenter presenter;

    UploadPhotoSubscriber(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The message comes from ErrorMessages with cloudalbum_upload_photo_failure as its
        // default, and it is shown before loading is hidden.
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_upload_photo_failure);
        presenter.view.showAlbumError(errorMessage);
        presenter.view.hideLoading();
    }

    @Override
    public void onNext(Photo photo) {
        onPhotoUploaded(photo);
    }

    public void onPhotoUploaded(Photo photo) {
        // no photo came back when the server refused the upload
        if (photo == null) {
            // This branch does not call hideLoading.
            presenter.view.onPhotoRejected();
        } else {
            presenter.view.hideLoading();
            presenter.view.onPhotoLoaded(photo);
        }

    }

}
