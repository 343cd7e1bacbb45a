/*
 * Reports a single photo download to the host's view, and both callbacks dismiss progress first. A
 * true result passes the PhotoExt held since construction to onPhotoDownloaded and shows a success
 * toast. A false result or an error shows the download-failure string.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadPhotoSubscriber extends Subscriber<Boolean> {

    final AlbumPhotoPresenter host;
    final PhotoExt photo;

    DownloadPhotoSubscriber(AlbumPhotoPresenter host, PhotoExt photo) {
        this.host = host;
        this.photo = photo;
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

        String error = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        host.view.showErrorTip(error);
    }

    @Override
    public void onNext(Boolean downloaded) {
        host.view.dismissProgress();
        // Unboxing the Boolean here means a null result throws a NullPointerException rather than
        // taking the failure branch.
        if (downloaded) {//下载成功
            host.view.onPhotoDownloaded(photo);
            host.view.showToastRes(R.string.cloudalbum_download_success);
        } else {
            host.view.showToastRes(R.string.cloudalbum_download_photo_failed);
        }
    }
}
