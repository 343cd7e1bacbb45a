package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Reacts to a comment deletion result.
 */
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
        Throwable throwable1 = throwable;
        presenter.view.hideLoading();
        int i = R.string.cloudalbum_delete_comment_failed;
        String s = ErrorMessages.getErrorMessageOrDefault(throwable1, i);
        // Uses the delete-comment string when the error has no message.
        presenter.view.showError(s);
    }

    @Override
    public void onNext(Object o) {
        onDeleteCommentResult((Boolean) o);
    }

    public void onDeleteCommentResult(Boolean boolean1) {
        Boolean boolean2 = boolean1;
        presenter.view.hideLoading();
        // Only a true result tells the view the comment is gone. A false result just hides
        // loading.
        if (boolean2.booleanValue()) {
            presenter.view.onCommentDeleted();
        }
    }
}
