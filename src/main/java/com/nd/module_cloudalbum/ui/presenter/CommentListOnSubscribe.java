/*
 * Fetches the comments of one photo through CommentSdk inside an RxJava Observable and emits the
 * list. The owner comes from the CommentPraisePresenter's view.
 * CommentPraisePresenter.loadComments pairs it with CommentListSubscriber on the io scheduler.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.config.CommentSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

class CommentListOnSubscribe implements rx.Observable.OnSubscribe {

    final String photoId;

    final CommentPraisePresenter presenter;

    CommentListOnSubscribe(CommentPraisePresenter presenter, String photoId) {
        super();
        this.presenter = presenter;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchComments((rx.Subscriber) obj);
    }

    public void fetchComments(rx.Subscriber<? super ArrayList<Comment>> subscriber) {
        // Starts as an empty list and is replaced by whatever getComments returns.
        ArrayList<Comment> comments = new ArrayList<>();
        try {
            comments = CommentSdk.getComments(photoId, this.presenter.view.getOwner());
        }
        catch (ResourceException e) {
            e.printStackTrace();
            // After its stack trace is printed, the ResourceException is forwarded to the
            // subscriber's onError.
            subscriber.onError(e);
        }
        subscriber.onNext(comments);
    }
}
