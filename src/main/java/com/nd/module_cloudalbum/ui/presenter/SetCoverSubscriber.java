/*
 * Main-thread subscriber for a cover change. Success dismisses progress and gives the updated
 * album to the view's onSetCoverSuccess. Failure dismisses progress and shows a message built from
 * the error or the set-cover-failure string.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SetCoverSubscriber extends Subscriber<Album> {
    final AlbumDetailPresenter presenter;

    SetCoverSubscriber(AlbumDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置相册封面成功
     */
    public void handleCoverSet(Album album) {
        presenter.view.dismissProgress();
        presenter.view.onSetCoverSuccess(album);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        String msgTips = ErrorMessageUtils.getErrorMessageOrDefault(e,
                R.string.cloudalbum_photo_setcover_failed);
        presenter.view.showMessage(msgTips);
    }

    @Override
    public void onCompleted() {
        // Progress is dismissed again on completion, so the indicator goes away even when no album
        // is emitted.
        presenter.view.dismissProgress();
    }
    @Override
    public void onNext(Album album) {
        handleCoverSet(album);
    }
}
