/*
 * A Runnable that calls window.onWebviewWillUpdate in a NewsDetailActivity's page through appView.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

class RefreshReadStatusTask implements Runnable {
    final NewsDetailActivity activity;

    RefreshReadStatusTask(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        // There is no null check or try block here, so appView must be set before this runs.
        this.activity.appView.loadUrl("javascript:window.onWebviewWillUpdate();");
    }
}
