/*
 * Shows a loaded photo list on the album photos view, or shows an error message through a photo
 * list refresh, and turns the loading state off in both cases. Completion is ignored.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PhotoListObserver extends Subscriber<List<PhotoExt>> {

    final AlbumPhotosPresenter owner;

    PhotoListObserver(AlbumPhotosPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        owner.view.setLoading(false);
        // R.string.cloudalbum_get_photo_list_failure is the default text when the error gives
        // none.
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_list_failure);
        owner.view.refreshPhotoList(errorMessage);
    }

    @Override
    public void onNext(List<PhotoExt> photos) {
        showPhotoList(photos);
    }

    public void showPhotoList(List<PhotoExt> photos) {
        // Loading is cleared before showPhotos, so the view leaves its loading state before it
        // renders the list.
        owner.view.setLoading(false);
        owner.view.showPhotos(photos);
    }
}
