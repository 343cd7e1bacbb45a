/*
 * Main-thread subscriber for a photo edit. Success dismisses progress and passes the returned
 * photo to onPhotoEdited. Failure shows a message built from the error or the update-failure
 * string, then dismisses progress.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class UpdatePhotoSubscriber extends Subscriber<Photo> {
    final AlbumDetailPresenter presenter;

    UpdatePhotoSubscriber(AlbumDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新照片成功
     */
    public void handleUpdated(Photo photo) {
        presenter.view.dismissProgress();
        presenter.view.onPhotoEdited(photo);
    }


    @Override
    public void onError(Throwable e) {
        String msgTips = ErrorMessageUtils.getErrorMessageOrDefault(e,
                R.string.cloudalbum_update_photo_faile);
        presenter.view.showMessage(msgTips);
        presenter.view.dismissProgress();
    }

    /**
     * Completion does nothing, so progress is dismissed only in handleUpdated and in onError.
     */
    @Override
    public void onCompleted() {
    }
    @Override
    public void onNext(Photo photo) {
        handleUpdated(photo);
    }
}
