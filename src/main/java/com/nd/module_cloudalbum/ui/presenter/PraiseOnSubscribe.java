/*
 * Sends a praise action for one photo through PraiseSdk inside an RxJava Observable and emits the
 * Boolean success flag to PraiseSubscriber. The owner comes from the CommentPraisePresenter's
 * view. CommentPraisePresenter.updatePraise subscribes it on the io scheduler.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.config.PraiseSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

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

    public void doPraise(rx.Subscriber<? super Boolean> subscriber) {
        Boolean success;
        try {
            // The same PraiseAction object is also held by PraiseSubscriber, which interprets the
            // flag. A ResourceException thrown here skips onNext and is forwarded to onError after
            // its stack trace is printed.
            success = PraiseSdk.PraiseService.submitPraiseAction(this.photoId, this.praiseAction,
                    this.presenter.view.getOwner());
            subscriber.onNext(success);
        }
        catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
