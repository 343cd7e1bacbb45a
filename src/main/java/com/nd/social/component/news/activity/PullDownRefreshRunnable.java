/*
 * Second half of a scripted pull-down started by EventUiRunnable: it calls onPullDownToRefresh in
 * whichever web view is current when it runs, looked up again at that moment.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

class PullDownRefreshRunnable implements Runnable {
    final EventUiRunnable parent;

    PullDownRefreshRunnable(EventUiRunnable parentClass) {
        parent = parentClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        parent.activity.getCurrentWebView().getRefreshableView().loadUrl("javascript:onPullDownToRefresh();");
    }
}
