/*
 * Receives the photo extension for the album owner's portrait and shows it. When the photo has a
 * non-empty id, it starts DetailPresenter.loadPraises, so praise loading only follows a successful
 * portrait load. Errors show a message with a portrait-specific default text.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PortraitSubscriber2 extends Subscriber<PhotoExt> {
    final DetailPresenter presenter;

    PortraitSubscriber2(DetailPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        //ignore
    }

    @Override
    public void onError(Throwable e) {
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_portrait_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(PhotoExt photoExt) {
        onPortraitLoaded(photoExt);
    }

    public void onPortraitLoaded(PhotoExt data) {
        presenter.view.showPortrait(data);
        // A non-null data must also have a non-null photo; only the photo id is checked for
        // emptiness.
        if (data != null && !TextUtils.isEmpty(data.getPhoto().getPhotoId())) {
            presenter.loadPraises(data.getPhoto().getPhotoId());
        }
    }
}
