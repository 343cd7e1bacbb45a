/*
 * Passes the images resolved by ImageResolver to the photo list view and dismisses the loading
 * indicator in every callback. A failure is shown as a toast, with the download-failure text as
 * the default message.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class ImageListObserver extends Subscriber<ArrayList<Image>> {

    final PhotoListPresenter presenter;

    ImageListObserver(PhotoListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // ImageResolver calls onCompleted after a successful onNext, so the view receives
        // dismissLoading twice for one load.
        presenter.view.dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoading();
        // R.string.cloudalbum_download_photo_failed is the fallback text when the error gives
        // none.
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_download_photo_failed);
        presenter.view.showToast(errorMessage);
    }

    @Override
    public void onNext(ArrayList<Image> images) {
        showImages(images);
    }

    public void showImages(ArrayList<Image> images) {
        presenter.view.dismissLoading();
        presenter.view.onImagesLoaded(images);
    }
}
