/*
 * Reacts to pull gestures on the refreshable web view by calling the page script's
 * startPullDownToRefresh function to start a refresh.
 */
package com.nd.social.component.news.views;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullEventListener implements PullToRefreshBase.OnPullEventListener<WebView> {
    
    final NewsRefreshWebView refreshWebView;
    
    PullEventListener(NewsRefreshWebView refreshWebView)  {
        this.refreshWebView = refreshWebView;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<WebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only pulls from the start can trigger it. compareAndSet lets a single pull through until
        // refreshing is false again, so repeated pull events do not call the script twice.
        if (direction == PullToRefreshBase.Mode.PULL_FROM_START && refreshWebView.refreshing.compareAndSet(false, true)) {
            refreshWebView.getRefreshableView().loadUrl("javascript:startPullDownToRefresh();");
        }     
    }
    
}
