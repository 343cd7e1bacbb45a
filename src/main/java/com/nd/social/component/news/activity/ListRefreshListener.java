/*
 * Pull-to-refresh listener for one list page: pulling down reloads that page's view from the fixed
 * URL given at construction, and pulling up does nothing. The activity reference is stored but not
 * read by these handlers.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.views.NewsPullRefreshView;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final NewsActivity activity;
    final NewsPullRefreshView pullView;
    final String url;

    ListRefreshListener(NewsActivity newsActivity, NewsPullRefreshView newsPullRefreshView, String urlStr) {
        activity = newsActivity;
        pullView = newsPullRefreshView;
        url = urlStr;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
        // Loads the whole URL again rather than calling a page script, so the page itself is
        // reloaded.
        pullView.getRefreshableView().loadUrl(url);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
    }
}
