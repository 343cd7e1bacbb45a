/*
 * Passes the batch download result to the TimelinePresenter2's view and hides progress when the
 * stream completes or fails, showing a message built with cloudalbum_download_photo_failed as the
 * default on failure.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadPhotosSubscriber2 extends Subscriber<Boolean> {
    final TimelinePresenter2 owner;

    DownloadPhotosSubscriber2(TimelinePresenter2 owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.view.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        owner.view.hideProgress();
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_download_photo_failed);
        owner.view.showError(errorMessage);
    }

    @Override
    public void onNext(Boolean isSuccess) {
        onDownloadResult(isSuccess);
    }

    public void onDownloadResult(Boolean isSuccess) {
        // booleanValue unboxes the result so the view receives a primitive; a null Boolean here
        // would throw NullPointerException.
        owner.view.onDownloadResult(isSuccess.booleanValue());
    }
}
