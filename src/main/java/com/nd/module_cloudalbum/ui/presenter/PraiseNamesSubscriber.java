/*
 * Shows the names of those who praised a photo in the CommentPraisePresenter's view on the main
 * thread. On failure it shows an error message instead, built with the get-praise-failed string
 * resource as the default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class PraiseNamesSubscriber extends Subscriber {

    final CommentPraisePresenter presenter;

    PraiseNamesSubscriber(CommentPraisePresenter presenter) {
        super();
        this.presenter = presenter;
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
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_getpraise_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(Object o) {
        showPraiseNames((ArrayList) o);
    }

    public void showPraiseNames(ArrayList<String> list) {
        // Loading is hidden before the names are passed on, matching the error path, so the
        // indicator ends off on both outcomes.
        presenter.view.hideLoading();
        presenter.view.showPraiseNames(list);
    }
}
