/*
 * Runnable that applies one event to a NewsCommentActivity, choosing by event type. A comment
 * event fills the reply box with its reply title. A language change reloads the page with the
 * language added to its URL. Any other event is parsed and passed to the refresh web view.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.NewsCommentEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

class CommentEventRunnable implements Runnable {
    final NewsCommentActivity activity;
    final IEvent event;

    CommentEventRunnable(NewsCommentActivity newsCommentActivity, IEvent iEvent) {
        activity = newsCommentActivity;
        event = iEvent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (event instanceof NewsCommentEvent) {
            // The title is also kept on the activity because CommentSendClickListener compares the
            // text to send against it and refuses to post an unchanged reply title.
            activity.mReplyTitle = ((NewsCommentEvent) event).replyTitle;
            activity.mEeditReply.setText("");
            activity.mEeditReply.setText(activity.mReplyTitle);
        } else if (event instanceof NewsLanguageChangeEvent) {
            activity.appView.loadUrl(Utils.addLanguage(activity.appView.getUrl()));
        } else {
            activity.mRefreshWebView.apply(event.parse());
        }
    }
}
