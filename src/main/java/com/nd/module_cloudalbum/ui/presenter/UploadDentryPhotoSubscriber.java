/*
 * Shows the outcome of a Dentry photo upload on the PhotoAlbumPresenter's view: a Photo goes to
 * onPhotoLoaded, and an error becomes a message built with cloudalbum_upload_photo_failure as its
 * default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class UploadDentryPhotoSubscriber extends Subscriber<Photo> {

    final PhotoAlbumPresenter presenter;

    UploadDentryPhotoSubscriber(PhotoAlbumPresenter presenter) {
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
        presenter.view.hideLoading();
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_upload_photo_failure);
        presenter.view.showAlbumError(errorMessage);
    }

    @Override
    public void onNext(Photo photo) {
        onPhotoUploaded(photo);
    }

    /**
     * Loading is hidden before the view gets the photo; there is no null branch here, so a null
     * Photo reaches onPhotoLoaded as it is.
     */
    public void onPhotoUploaded(Photo photo) {
        presenter.view.hideLoading();
        presenter.view.onPhotoLoaded(photo);
    }
}
