/*
 * Reports the outcome of a timeline batch delete to the view. onNext passes on the Boolean result,
 * and the loading indicator is hidden on completion or on error.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 删除照片订阅
 */
class DeletePhotosSubscriber extends Subscriber<Boolean> {

    final TimelinePresenter presenter;

    DeletePhotosSubscriber(TimelinePresenter presenter) {
        this.presenter = presenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean boo) {
        onDeleted(boo);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        // ErrorMessages picks the text shown, with the delete-failure string supplied as the
        // default.
        String errMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_delete_photo_failed);
        presenter.view.showError(errMessage);
    }

    public void onDeleted(Boolean deleted) {
        presenter.view.onDeleteResult(deleted.booleanValue());
    }
}
