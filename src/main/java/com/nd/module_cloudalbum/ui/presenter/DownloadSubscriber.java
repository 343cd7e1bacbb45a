/*
 * Reports the Boolean outcome of the multi-photo download started by
 * AlbumPhotoPresenter.downloadPhotos. It runs on the main thread and dismisses progress on both
 * paths.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadSubscriber extends Subscriber {


    final AlbumPhotoPresenter presenter;

    DownloadSubscriber(AlbumPhotoPresenter presenter) {
        super();
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.dismissProgress();
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_download_photo_failed);
        // Errors are shown as a toast, with the download-photo-failed string resource passed as
        // the default.
        presenter.view.showToast(message);
    }

    public void onDownloadResult(Boolean success) {
        presenter.view.dismissProgress();
        // Both true and false are forwarded, so the view receives either outcome.
        presenter.view.onDownloadResult(success.booleanValue());
    }

    @Override
    public void onNext(Object o) {
        onDownloadResult((Boolean) o);
    }
}
