/*
 * Delivers the photo list found by PhotoListLoader to the photo list view. When the load fails it
 * shows a toast, with the photo-fetch failure text as the default. Completion needs no action.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PhotosObserver extends Subscriber<List<PhotoExt>> {

    final PhotoListPresenter presenter;

    PhotosObserver(PhotoListPresenter presenter) {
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
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_failure);
        // The error is shown as a toast rather than replacing the list in the view.
        presenter.view.showToast(errorMessage);
    }

    @Override
    public void onNext(List<PhotoExt> photos) {
        showPhotos(photos);
    }

    public void showPhotos(List<PhotoExt> photos) {
        presenter.view.onPhotosLoaded(photos);
    }
}
