/*
 * Consumes the Boolean from DownloadPhotoTaskOnSubscribe for PhotoPresenter. Completion hides the
 * loading state. An error dismisses progress and shows a message with a download-failure default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadResultSubscriber extends Subscriber<Boolean> {

    final PhotoPresenter presenter;

    DownloadResultSubscriber(PhotoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        String error = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        presenter.view.showError(error);
    }

    @Override
    public void onNext(Boolean result) {
        // A true result asks the view to download the current photo, but only while the network is
        // available. A false result shows the no-network message rather than a download failure.
        if (result) {
            if (CommonUtil2.isNetworkAvailable(presenter.view.getContext())) {
                presenter.view.downloadCurrentPhoto();
            }
        } else {
            presenter.view.showMessage(R.string.cloudalbum_net_warn_no_network);
        }
    }
}
