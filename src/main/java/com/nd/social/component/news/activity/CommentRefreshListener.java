/*
 * Pull-to-refresh listener for the comment page that forwards pull-down and pull-up gestures to
 * the page's JavaScript functions onPullDownToRefresh and onPullUpToRefresh through mWebView.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final NewsCommentActivity activity;

    CommentRefreshListener(NewsCommentActivity newsCommentActivity) {
        activity = newsCommentActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Returns without running the script while the activity's appView is still null.
        if (activity.appView == null) {
            return;
        }

        activity.mWebView.loadUrl("javascript:onPullDownToRefresh()");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        if (activity.appView == null) {
            return;
        }

        activity.mWebView.loadUrl("javascript:onPullUpToRefresh()");
    }
}
