/*
 * Forwards pull-to-refresh gestures from a NewsPraisersActivity to its page, calling
 * onPullDownToRefresh or onPullUpToRefresh in JavaScript.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class PraisersRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final NewsPraisersActivity activity;

    PraisersRefreshListener(NewsPraisersActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // The guard is on appView, but the call goes through mWebView. Without appView the pull
        // triggers nothing here, and no refresh-complete call is made.
        if(activity.appView != null) {
            activity.mWebView.loadUrl("javascript:onPullDownToRefresh()");
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Same guard as a pull down, calling the page's pull-up function instead.
        if(activity.appView != null) {
            activity.mWebView.loadUrl("javascript:onPullUpToRefresh()");
        }
    }
}
