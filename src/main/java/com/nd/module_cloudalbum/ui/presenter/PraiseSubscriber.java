/*
 * Tells the CommentPraisePresenter's view whether the photo ends up praised, derived from the
 * action value that was sent and from the outcome.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PraiseSubscriber extends Subscriber {

    final CommentPraisePresenter presenter;
    final PraiseAction praiseAction;

    PraiseSubscriber(CommentPraisePresenter presenter, PraiseAction praiseAction) {
        super();
        this.presenter = presenter;
        this.praiseAction = praiseAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.hideLoading();
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_praise_failed);
        presenter.view.showError(message);
        boolean praised;
        // On failure the view gets the opposite of the success mapping: an action value of 1
        // reports false, and any other value reports true.
        if (1 != praiseAction.getAction()) {
            praised = true;
        } else {
            praised = false;
        }
        presenter.view.onPraiseResult(praised);
    }

    @Override
    public void onNext(Object o) {
        onPraiseResult((Boolean) o);
    }

    public void onPraiseResult(Boolean success) {
        presenter.view.hideLoading();
        // A false result only hides loading and reports nothing. On true, the praised flag is true
        // only for action value 1. Example: action 1 succeeding reports true, and action 0
        // succeeding reports false.
        if (success.booleanValue()) {
            boolean praised;
            if (1 == praiseAction.getAction()) {
                praised = true;
            } else {
                praised = false;
            }
            presenter.view.onPraiseResult(praised);
        }
    }
}
