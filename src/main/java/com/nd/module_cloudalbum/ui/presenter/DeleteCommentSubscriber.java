/*
 * Reports a comment deletion to the CommentPraisePresenter's view on the main thread. Loading is
 * hidden on every path, a true result triggers onCommentDeleted, and an error is shown as a
 * message.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteCommentSubscriber extends Subscriber {

    final CommentPraisePresenter presenter;

    DeleteCommentSubscriber(CommentPraisePresenter presenter) {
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
        // The delete-comment-failed string resource is passed as the default for the shown
        // message.
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_delete_comment_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(Object o) {
        onDeleteCommentResult((Boolean) o);
    }

    public void onDeleteCommentResult(Boolean deleted) {
        presenter.view.hideLoading();
        // A false result only hides loading; no message and no onCommentDeleted follow, so the
        // view gets no sign of it beyond that.
        if (deleted.booleanValue()) {
            presenter.view.onCommentDeleted();
        }
    }
}
