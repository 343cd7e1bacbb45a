/*
 * Applies one event to a NewsIssueActivity's web view. A language change reloads the page with the
 * language parameter, and an interaction refresh asks the page to update read status.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

class IssueEventRunnable implements Runnable {
    final NewsIssueActivity activity;
    final IEvent event;

    IssueEventRunnable(NewsIssueActivity activity, IEvent event) {
        this.activity = activity;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        if(this.event instanceof NewsLanguageChangeEvent) {
            // Reloads the current URL after Utils.addLanguage rewrites it.
            activity.mWebView.loadUrl(Utils.addLanguage(activity.mWebView.getUrl()));
        }

        // This is a separate check rather than an else, so an event of both types would run both
        // steps.
        if(this.event instanceof RefreshInteractionEvent) {
            activity.doRefreshReadStatus();
        }
    }
}
