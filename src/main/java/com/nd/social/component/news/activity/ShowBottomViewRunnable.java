/*
 * Runnable that makes the comment activity's bottom view visible again, undoing
 * HideBottomViewRunnable; both reach the view through a CommentService's activity.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowBottomViewRunnable implements Runnable {
    final NewsCommentActivity.CommentService service;

    ShowBottomViewRunnable(NewsCommentActivity.CommentService commentService) {
        service = commentService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        service.activity.bottomView.setVisibility(View.VISIBLE);
    }
}
