package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.CommentSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Deletes one comment and emits the SDK's boolean result.
 */
class DeleteCommentOnSubscribe implements rx.Observable.OnSubscribe {

    final String albumId;

    final String commentId;

    final CommentPraisePresenter presenter;

    DeleteCommentOnSubscribe(CommentPraisePresenter presenter, String albumId, String commentId) {
        super();
        String s = albumId;
        String s1 = commentId;
        this.presenter = presenter;
        this.albumId = s;
        this.commentId = s1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doDeleteComment((rx.Subscriber) obj);
    }

    public void doDeleteComment(rx.Subscriber<? super Boolean> presenter1) {
        Boolean boolean1;
        try {
            // Uses the view's owner, so the view must still be attached.
            boolean1 = Boolean.valueOf(CommentSdk.deleteComment(albumId, commentId, this.presenter.view.getOwner()));
            presenter1.onNext(boolean1);
        }
        catch (ResourceException exception1) {
            exception1.printStackTrace();
            // Only a ResourceException is turned into onError.
            presenter1.onError(exception1);
        }
    }
}
