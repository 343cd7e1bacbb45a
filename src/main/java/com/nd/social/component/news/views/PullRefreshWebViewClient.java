/*
 * Web view client for NewsPullRefreshView that tracks page loading. A page start marks the view as
 * loading and not ready; a page finish marks it finished and ready and, when normal is set,
 * completes the pull-to-refresh. Both callbacks first pass on to the Cordova client.
 */
package com.nd.social.component.news.views;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

class PullRefreshWebViewClient extends SystemWebViewClient {
    
    final NewsPullRefreshView pullView;
    
    PullRefreshWebViewClient(NewsPullRefreshView pullView,SystemWebViewEngine parentEngine) {
        super(parentEngine);
        this.pullView = pullView;
    }

    /**
     * This empty override means history updates are not passed on to the Cordova client.
     */
    @Override
    public void doUpdateVisitedHistory(WebView v, String url, boolean isReload) {
        
    }

    @Override
    public void onPageFinished(WebView v, String url) {
            super.onPageFinished(v, url);
            pullView.loadState = NewsPullRefreshView.LoadState.LOAD_FINISH;
            pullView.ready = true;
            // The pull indicator is released here only when normal is set.
            if (pullView.normal) {
                pullView.onRefreshComplete();
            }
    }

    /**
     * These are used to properly set the LoadState, which in turn triggers the
     * pull-refresher to be properly released.
     */
    @Override
    public void onPageStarted(WebView v, String url, Bitmap favicon) {
        super.onPageStarted(v, url, favicon);
        pullView.loadState = NewsPullRefreshView.LoadState.LOADING;
        pullView.ready = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView v, String url) {
        // Returning false lets the web view load every url itself, without the Cordova client's
        // own url handling.
        return  false;
    }
    
}
