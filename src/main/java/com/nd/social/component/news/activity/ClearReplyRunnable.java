/*
 * Runnable that empties the reply text box of the comment activity reached through a
 * CommentService, so that clearing can be handed to a thread or handler as one step.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

class ClearReplyRunnable implements Runnable {
    final NewsCommentActivity.CommentService service;

    ClearReplyRunnable(NewsCommentActivity.CommentService commentService) {
        service = commentService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        service.activity.mEeditReply.setText("");
    }
}
