/*
 * Applies one event to a NewsTopicActivity on the UI thread. A finish event only notifies the page
 * through window.onPageBack with its JSON. Any other event may refresh read status, is handed
 * parsed to the pull-to-refresh view, scrolls after a pull up that returned items, and reloads
 * with language on a language change. Exceptions from any step are printed instead of propagating.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

class TopicEventRunnable implements Runnable {
    final NewsTopicActivity activity;
    final IEvent event;

    TopicEventRunnable(NewsTopicActivity activity, IEvent event) {
        this.activity = activity;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        try {
            if(event instanceof NewsFinishActivityEvent) {
                // Without appView the finish event is dropped.
                if(activity.appView != null) {
                    String paramsJson = ((NewsFinishActivityEvent)this.event).finishActivityParmsJson;
                    // Escape backslashes and quotes so the JSON stays inside the single-quoted JS string
                    String escapedJson = paramsJson == null ? null : paramsJson.replace("\\", "\\\\").replace("'", "\\'");
                    // A null JSON becomes the text null inside the quotes. For example,
                    // {"a":"it's"} is sent as {"a":"it\'s"}.
                    activity.appView.loadUrl("javascript:window.onPageBack(\'" + escapedJson + "\');");
                }
            } else {
                if(event instanceof RefreshInteractionEvent) {
                    activity.doRefreshReadStatus();
                }

                // Runs for every non-finish event, before the scroll and language steps.
                activity.mRefreshWebView.apply(event.parse());
                // Only a pull up that reported more than zero items scrolls, moving 200 pixels
                // further down, for example from 800 to 1000.
                if(event instanceof DonePullUpEvent && ((DonePullUpEvent)this.event).size > 0 && activity.mWebView != null) {
                    activity.mWebView.scrollTo(0, activity.mWebView.getScrollY() + 200);
                }

                // Checked last, so a language event has already been passed to apply before the
                // reload.
                if(activity.mWebView != null && event instanceof NewsLanguageChangeEvent) {
                    activity.mWebView.loadUrl(Utils.addLanguage(activity.mWebView.getUrl()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
