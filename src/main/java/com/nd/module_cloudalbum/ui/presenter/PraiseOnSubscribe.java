package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.config.PraiseSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Submits one praise action for a photo and emits the SDK's boolean.
 */
class PraiseOnSubscribe implements rx.Observable.OnSubscribe {

    final String photoId;
    final PraiseAction praiseAction;

    final CommentPraisePresenter presenter;

    PraiseOnSubscribe(CommentPraisePresenter presenter,
                      String photoId,
                      PraiseAction praiseAction) {

        this.presenter = presenter;
        this.photoId = photoId;
        this.praiseAction = praiseAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doPraise((rx.Subscriber) obj);
    }

    public void doPraise(rx.Subscriber<? super Boolean> presenter1) {
        Boolean boolean1;
        try {
            // The call is blocking and runs on the subscribing thread, which is io here.
            boolean1 = PraiseSdk.PraiseService.submitPraiseAction(this.photoId, this.praiseAction,
                    this.presenter.view.getOwner());
            presenter1.onNext(boolean1);
        }
        catch (ResourceException exception1) {
            exception1.printStackTrace();
            // A ResourceException is reported as onError.
            presenter1.onError(exception1);
        }
        presenter1.onCompleted();
    }
}
