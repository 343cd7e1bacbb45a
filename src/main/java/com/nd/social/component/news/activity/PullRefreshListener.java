/*
 * Pull-to-refresh listener for a single NewsPullRefreshView that forwards each gesture to that
 * view's JavaScript, calling onPullDownToRefresh or onPullUpToRefresh. Unlike ListRefreshListener,
 * it leaves reloading to the page script instead of loading a URL. The activity field is stored
 * but not read here.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.views.NewsPullRefreshView;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final NewsActivity activity;
    final NewsPullRefreshView pullView;

    PullRefreshListener(NewsActivity newsActivity, NewsPullRefreshView newsPullRefreshView) {
        activity = newsActivity;
        pullView = newsPullRefreshView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
        pullView.getRefreshableView().loadUrl("javascript:onPullDownToRefresh()");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
        pullView.getRefreshableView().loadUrl("javascript:onPullUpToRefresh()");
    }
}
