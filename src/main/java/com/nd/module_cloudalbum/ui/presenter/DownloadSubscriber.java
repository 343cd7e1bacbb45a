package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Reports the outcome of a multi-photo download.
 */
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
        Throwable throwable1 = throwable;
        presenter.view.dismissProgress();
        int i = R.string.cloudalbum_download_photo_failed;
        String s = ErrorMessages.getErrorMessageOrDefault(throwable1, i);
        // Uses the download-failed string when the error has no message.
        presenter.view.showToast(s);
    }

    public void onDownloadResult(Boolean boolean1) {
        Boolean boolean2 = boolean1;
        presenter.view.dismissProgress();
        // Both true and false results reach the view, unlike the delete subscribers.
        presenter.view.onDownloadResult(boolean2.booleanValue());
    }

    @Override
    public void onNext(Object o) {
        onDownloadResult((Boolean) o);
    }
}
