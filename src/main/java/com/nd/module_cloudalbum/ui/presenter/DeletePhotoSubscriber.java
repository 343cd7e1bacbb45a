/*
 * Handles the result of deleting a photo for AlbumDetailPresenter's view. The progress dialog is
 * dismissed on both outcomes. An error shows the text chosen by ErrorMessages, with the
 * delete-failure string passed as default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 删除图片订阅器
 */
class DeletePhotoSubscriber extends Subscriber<Boolean> {

    final AlbumDetailPresenter presenter;

    DeletePhotoSubscriber(AlbumDetailPresenter presenter) {
        this.presenter = presenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean succeed) {
        onResult(succeed);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        String errMessage = ErrorMessages.getErrorMessageOrDefault(e ,R.string.cloudalbum_delete_photo_failed);
        presenter.view.showMessage(errMessage);
    }

    public void onResult(Boolean succeed) {
        presenter.view.dismissProgress();
        // A false result only closes the progress dialog; onDeleteSuccess runs only when the
        // repository reports true.
        if (succeed) {
            presenter.view.onDeleteSuccess();
        }
    }
}
