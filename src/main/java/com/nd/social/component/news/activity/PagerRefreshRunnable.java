/*
 * Delayed step posted by PagerChangeListener that applies a new plain Object to the previously
 * shown pull-refresh view; the effect depends on NewsPullRefreshView.apply.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.views.NewsPullRefreshView;

class PagerRefreshRunnable implements Runnable {
    final PagerChangeListener listener;
    final NewsPullRefreshView view;

    PagerRefreshRunnable(PagerChangeListener pagerChangeListener, NewsPullRefreshView newsPullRefreshView) {
        listener = pagerChangeListener;
        view = newsPullRefreshView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        view.apply(new Object());
    }
}
