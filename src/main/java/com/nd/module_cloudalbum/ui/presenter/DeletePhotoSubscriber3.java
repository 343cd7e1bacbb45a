/*
 * Relays a Boolean delete result to the TimelinePresenter2's view and hides the progress indicator
 * when the stream completes or fails.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeletePhotoSubscriber3 extends Subscriber<Boolean> {
    final TimelinePresenter2 owner;

    DeletePhotoSubscriber3(TimelinePresenter2 owner) {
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
        // The error text comes from ErrorMessages, defaulting to cloudalbum_delete_photo_failed,
        // and is shown through showError after progress is hidden.
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_delete_photo_failed);
        owner.view.showError(errorMessage);
    }

    @Override
    public void onNext(Boolean isSuccess) {
        onDeleteResult(isSuccess);
    }

    public void onDeleteResult(Boolean isSuccess) {
        // The Boolean is passed on still boxed.
        owner.view.onDeleteResult(isSuccess);
    }

}
