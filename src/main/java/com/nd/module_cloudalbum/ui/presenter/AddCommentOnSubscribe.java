package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.config.CommentSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Posts a comment and emits the stored comment, or the local one if the server returns nothing.
 */
class AddCommentOnSubscribe implements rx.Observable.OnSubscribe {

    final String albumId;

    final Comment comment;

    final CommentPraisePresenter presenter;

    AddCommentOnSubscribe(CommentPraisePresenter presenter, String albumid, Comment comment) {
        super();
        String s = albumid;
        Comment comment1 = comment;
        this.presenter = presenter;
        this.albumId = s;
        this.comment = comment1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doAddComment((rx.Subscriber) obj);
    }

    public void doAddComment(rx.Subscriber<? super Comment> presenter1) {
        Comment comment1 = null;
        try {
            comment1 = CommentSdk.addComment(albumId, comment, this.presenter.view.getOwner());
            if (comment1 == null) {
                // no comment returned: fall back to the local one, stamped with the current time
                comment1 = comment;
                // ISO-like local time with zone offset, for example 2020-01-02T03:04:05.006+0800.
                String s = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                // A new formatter is made on each call because SimpleDateFormat is not
                // thread-safe.
                SimpleDateFormat simpledateformat = new SimpleDateFormat(s);
                Date date = new Date();
                String s1 = simpledateformat.format(date);
                comment1.setCreateTime(s1);
            }
        }
        catch (ResourceException exception1) {
            exception1.printStackTrace();
            presenter1.onError(exception1);
            return;
        }
        presenter1.onNext(comment1);
    }
}
