/*
 * Pager listener for NewsActivity. On each page change it passes the new position to analysisData.
 * If the new view is not ready, it loads that page's news list, then refreshes its extras. One
 * second later it applies a refresh to the page just left through PagerRefreshRunnable.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;

class PagerChangeListener implements NewsPagerView.OnViewPagerChangeListener {
    final NewsActivity activity;

    PagerChangeListener(NewsActivity newsActivity) {
        activity = newsActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageChanged(int position, View oldView, View view) {
        activity.analysisData(position);

        // 刷新控件
        if (view != null && view instanceof NewsPullRefreshView) {
            if (!((NewsPullRefreshView) view).getReady()) {
                activity.loadNewsList(position);
            }

            activity.refreshEtra(position);
        }

        // Skipped when the old and new views are the same object, so reselecting the same page
        // does not schedule a refresh of it.
        if (oldView != null && oldView != view && oldView instanceof NewsPullRefreshView) {
            final NewsPullRefreshView tmp = (NewsPullRefreshView) oldView;

            activity.handler.postDelayed(new PagerRefreshRunnable(this, tmp), 1000);
        }
    }
}
