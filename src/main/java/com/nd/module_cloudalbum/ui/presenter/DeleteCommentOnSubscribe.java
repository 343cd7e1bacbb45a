/*
 * Deletes one comment of a photo through CommentSdk inside an RxJava Observable and emits the
 * outcome wrapped in a Boolean. The owner is read from the CommentPraisePresenter's view when the
 * job runs, and DeleteCommentSubscriber consumes the result on the main thread.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.CommentSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

class DeleteCommentOnSubscribe implements rx.Observable.OnSubscribe {

    final String photoId;

    final String commentId;

    final CommentPraisePresenter presenter;

    DeleteCommentOnSubscribe(CommentPraisePresenter presenter, String photoId, String commentId) {
        super();
        this.presenter = presenter;
        this.photoId = photoId;
        this.commentId = commentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doDeleteComment((rx.Subscriber) obj);
    }

    public void doDeleteComment(rx.Subscriber<? super Boolean> subscriber) {
        Boolean deleted;
        try {
            // onNext is reached only if deleteComment returns. A ResourceException jumps to the
            // catch, so the subscriber then gets onError instead of onNext.
            deleted = Boolean.valueOf(CommentSdk.deleteComment(photoId, commentId, this.presenter.view.getOwner()));
            subscriber.onNext(deleted);
        }
        catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
