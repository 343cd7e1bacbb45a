/*
 * Main-thread subscriber for a photo download. Success and failure both dismiss the progress
 * indicator. Success then tells the view a download was counted, and failure shows a message built
 * from the error or the download-failed string.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadPhotoSubscriber2 extends Subscriber<String> {
    final AlbumDetailPresenter presenter;

    DownloadPhotoSubscriber2(AlbumDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 下载成功
     *
     */
    public void handleDownloaded(String result) {
        presenter.view.dismissProgress();
        presenter.view.onDownloadCounted();
    }

    /**
     * 下载失败
     *
     */
    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        // The download-failed resource is passed as the default message for this error.
        String msgTips = ErrorMessageUtils.getErrorMessageOrDefault(e,
                R.string.cloudalbum_download_photo_failed);
        presenter.view.showMessage(msgTips);
    }

    @Override
    public void onNext(String result) {
        handleDownloaded(result);
    }

    @Override
    public void onCompleted() {
    }
}
