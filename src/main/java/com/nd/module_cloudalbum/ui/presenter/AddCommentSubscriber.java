/*
 * Receives the outcome of AddCommentOnSubscribe on the main thread and reports it to the
 * CommentPraisePresenter's view. An error hides loading and shows a message, while a comment goes
 * to onCommentAdded.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddCommentSubscriber extends Subscriber {

    AddCommentSubscriber(CommentPraisePresenter presenter) {
        super();
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final CommentPraisePresenter presenter;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.hideLoading();
        // The add-comment-failed string resource is passed as the default; the other subscribers
        // pass their own resources.
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_addcomment_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(Object o) {
        showAddedComment((Comment) o);
    }

    /**
     * Only the error path calls hideLoading in this class; this path does not.
     */
    public void showAddedComment(Comment comment) {
        presenter.view.onCommentAdded(comment);
    }
}
