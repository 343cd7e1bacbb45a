/*
 * Posts a comment on a photo inside an RxJava Observable. CommentPraisePresenter.addComment wraps
 * it in Observable.create, runs it on the io scheduler and hands the result to
 * AddCommentSubscriber on the main thread. The owner sent with the request is read from the
 * presenter's view when the job runs.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.config.CommentSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.Date;

class AddCommentOnSubscribe implements rx.Observable.OnSubscribe {

    final String photoId;

    final Comment comment;

    final CommentPraisePresenter presenter;

    AddCommentOnSubscribe(CommentPraisePresenter presenter, String photoId, Comment comment) {
        super();
        this.presenter = presenter;
        this.photoId = photoId;
        this.comment = comment;
        // Boolean.FALSE unboxes to false, so this print never runs; the block only leaves a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doAddComment((rx.Subscriber) obj);
    }

    public void doAddComment(rx.Subscriber<? super Comment> subscriber) {
        Comment addedComment = null;
        try {
            // A null result from the SDK is not treated as an error; the branch below supplies a
            // comment instead.
            addedComment = CommentSdk.addComment(photoId, comment, this.presenter.view.getOwner());
            if (addedComment == null) {
                // no comment returned: fall back to the local one, stamped with the current time
                addedComment = comment;
                // Produces year-month-day, a literal T, hours:minutes:seconds.milliseconds and a
                // numeric zone offset such as +0800, in the default locale and time zone.
                String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                Date date = new Date();
                String createTime = dateFormat.format(date);
                addedComment.setCreateTime(createTime);
            }
        }
        catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here keeps onNext from firing after the error.
            return;
        }
        subscriber.onNext(addedComment);
    }
}
