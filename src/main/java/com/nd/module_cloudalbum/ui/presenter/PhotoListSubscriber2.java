/*
 * Delivers a photo list to the AlbumDetailPresenter's view through onPhotosLoaded and reports
 * failures with showMessage; completion does nothing.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PhotoListSubscriber2 extends Subscriber<List<PhotoExt>> {
    private final AlbumDetailPresenter view;

    PhotoListSubscriber2(AlbumDetailPresenter view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The message comes from ErrorMessages with cloudalbum_get_photo_failure as its default,
        // and no progress indicator is touched here, unlike the album-list subscribers.
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_get_photo_failure);
        view.view.showMessage(errorMessage);
    }

    @Override
    public void onNext(List<PhotoExt> photoExts) {
        onPhotosLoaded(photoExts);
    }

    public void onPhotosLoaded(List<PhotoExt> photoExts) {
        // The list is passed on unchanged, null included.
        view.view.onPhotosLoaded(photoExts);
    }
}
