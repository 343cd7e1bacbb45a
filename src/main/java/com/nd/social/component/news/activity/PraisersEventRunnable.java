/*
 * Applies one event to a NewsPraisersActivity on the UI thread. It may reload with language or
 * refresh read status, and then always hands the parsed event to the pull-to-refresh view.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

class PraisersEventRunnable implements Runnable {
    final NewsPraisersActivity activity;
    final IEvent event;

    PraisersEventRunnable(NewsPraisersActivity activity, IEvent event) {
        this.activity = activity;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        if(event instanceof NewsLanguageChangeEvent) {
            // Reloads the current URL after Utils.addLanguage rewrites it.
            activity.mWebView.loadUrl(Utils.addLanguage(activity.mWebView.getUrl()));
        }

        if(event instanceof RefreshInteractionEvent) {
            activity.doRefreshReadStatus();
        }

        // Every event reaches this call, after any type-specific step above has run.
        activity.mRefreshWebView.apply(this.event.parse());
    }
}
