/*
 * Passes the batch download result to the timeline view. The loading indicator is hidden on
 * completion or on error, and an error shows text from ErrorMessages with the download-failure
 * string as default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 下载照片订阅事件
 */

class DownloadPhotosSubscriber extends Subscriber<Boolean> {

    final TimelinePresenter presenter;

    DownloadPhotosSubscriber(TimelinePresenter presenter) {
        this.presenter = presenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean downloaded) {
        onDownloaded(downloaded);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        String errMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        presenter.view.showError(errMessage);
    }

    public void onDownloaded(Boolean downloaded) {
        // false here means either a save failed partway through or the selection was empty.
        presenter.view.onDownloadResult(downloaded.booleanValue());
    }
}
