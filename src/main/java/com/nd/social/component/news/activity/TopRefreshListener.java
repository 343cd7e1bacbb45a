/*
 * Pull-to-refresh listener for the main page: pulling down rebuilds the index URL by formatting
 * newsBaseUrl with index.html, clears appView's history and reloads it; pulling up does nothing.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class TopRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final NewsActivity activity;

    TopRefreshListener(NewsActivity newsActivity) {
        activity = newsActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        String url = String.format(activity.newsBaseUrl, "index.html");

        // History is cleared before loading, so going back after a refresh does not return to
        // pages opened before it.
        activity.appView.clearHistory();
        activity.appView.loadUrl(url);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
    }
}
