/*
 * Forwards a loaded PhotoExt on the main thread to the AlbumDetailPresenter's view through
 * onPhotoAdded.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PortraitSubscriber extends Subscriber {

    /**
     * Holds the AlbumDetailPresenter; its view field receives the photo.
     */
    final AlbumDetailPresenter view;

    PortraitSubscriber(AlbumDetailPresenter view) {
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
        ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_portrait_failed);
    }

    @Override
    public void onNext(Object obj) {
        showPortrait((PhotoExt) obj);
    }

    public void showPortrait(PhotoExt photo) {
        view.view.onPhotoAdded(photo);
    }

}
