/*
 * Reports the result of loading a photo's comments to the CommentPraisePresenter's view on the
 * main thread. A list goes to onCommentsLoaded, and an error becomes a shown message.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class CommentListSubscriber extends Subscriber {

    final CommentPraisePresenter presenter;

    CommentListSubscriber(CommentPraisePresenter presenter) {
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
        // The get-comment-failed string resource is passed as the default for the shown message.
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_getcomment_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(Object o) {
        showComments((ArrayList) o);
    }

    /**
     * Loading is hidden before the list is passed on, so the indicator is already off when
     * onCommentsLoaded runs.
     */
    public void showComments(ArrayList<Comment> comments) {
        presenter.view.hideLoading();
        presenter.view.onCommentsLoaded(comments);
    }
}
