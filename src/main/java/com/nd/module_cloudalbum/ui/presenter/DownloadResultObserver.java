/*
 * Reacts to the outcome of a photo download for the album photos presenter. Both onNext and
 * onError dismiss the progress display. A true result shows a success toast and, when a network is
 * available, asks the view to download the target photo. A false result or an error is reported to
 * the user.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadResultObserver extends Subscriber<Boolean> {

    final AlbumPhotosPresenter owner;
    final PhotoExt target;

    DownloadResultObserver(AlbumPhotosPresenter owner, PhotoExt target) {
        this.owner = owner;
        this.target = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        owner.view.dismissProgress();
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        owner.view.refreshPhotoList(errorMessage);
    }

    @Override
    public void onNext(Boolean result) {
        handleDownloadResult(result);
    }

    public void handleDownloadResult(Boolean result) {
        owner.view.dismissProgress();
        // Unboxing means a null result throws a NullPointerException instead of taking either
        // branch.
        if (result) {
            if (CommonUtil2.isNetworkAvailable(owner.view.getContext())) {
                owner.view.downloadPhoto(target);
            }
            // The success toast appears whether or not the network check let the view download the
            // target.
            owner.view.showToast(R.string.cloudalbum_download_success);
        } else {
            owner.view.showToast(R.string.cloudalbum_download_photo_failed);
        }
    }
}
