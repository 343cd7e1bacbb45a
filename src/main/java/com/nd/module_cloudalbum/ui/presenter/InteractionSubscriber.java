/*
 * Shows a list of photo interactions on the PhotoPresenter's view and is the subscriber paired
 * with LoadInteractionOnSubscribe.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class InteractionSubscriber extends Subscriber<List<PhotoInteraction>> {

    final PhotoPresenter presenter;

    InteractionSubscriber(PhotoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // hideLoading runs on completion, which also happens when no list was emitted.
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        // Errors only dismiss the progress shown by loadInteractions; no message is displayed.
        presenter.view.dismissProgress();
    }

    @Override
    public void onNext(List<PhotoInteraction> interactions) {
        presenter.view.showInteractions(interactions);
    }
}
