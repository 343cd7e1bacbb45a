/*
 * Reports the social_news_share analytics event with the parameters built by ShareStatRunnable,
 * using that runnable's activity as the context.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.jscall.AnlysisTools;

import java.util.Map;

class ShareEventRunnable implements Runnable {
    final ShareStatRunnable parent;
    final Map params;
    ShareEventRunnable(ShareStatRunnable parent, Map params) {
        this.parent = parent;
        this.params = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        // The map passed here is the same instance ShareStatRunnable filled. The last argument
        // sends 0 as the event value.
        AnlysisTools.getInstance(parent.activity).onEventValue("social_news_share", this.params, 0);
    }
}
