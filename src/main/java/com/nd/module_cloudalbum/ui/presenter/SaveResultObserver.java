/*
 * Handles the true or false result of saving a photo for the album photos presenter. True asks the
 * view to download the same photo, false shows a failure toast, and an error is reported through a
 * photo list refresh. Every callback dismisses the progress display.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SaveResultObserver extends Subscriber<Boolean> {
    final PhotoExt photoExt;
    final AlbumPhotosPresenter owner;

    SaveResultObserver(AlbumPhotosPresenter owner, PhotoExt photoExt) {
        this.owner = owner;
        this.photoExt = photoExt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // PhotoSaver calls onCompleted after onNext, so dismissProgress runs twice on a normal
        // save.
        owner.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        owner.view.dismissProgress();
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        owner.view.refreshPhotoList(errorMessage);
    }

    @Override
    public void onNext(Boolean result) {
        handleSaveResult(result);
    }

    public void handleSaveResult(Boolean result) {
        owner.view.dismissProgress();
        // Unboxing means a null result throws rather than choosing a branch.
        if (result) {
            owner.view.downloadPhoto(photoExt);
        } else {
            owner.view.showToast(R.string.cloudalbum_download_photo_failed);
        }
    }
}
