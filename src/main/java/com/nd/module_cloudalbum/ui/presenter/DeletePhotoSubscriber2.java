/*
 * Handles the outcome of a photo deletion on the host's view, and either path first dismisses the
 * progress indicator. An error then shows a message from ErrorMessages with a delete-failure
 * default. A result is handed to onDeleteResult.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeletePhotoSubscriber2 extends Subscriber<Boolean> {


    final AlbumPhotoPresenter host;

    DeletePhotoSubscriber2(AlbumPhotoPresenter host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        host.view.dismissProgress();
        String error = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_delete_photo_failed);

        host.view.showErrorTip(error);
    }

    @Override
    public void onNext(Boolean result) {
        host.view.dismissProgress();
        host.view.onDeleteResult(result);
    }
}
