/*
 * Runnable that sets label as the last-updated text on the start (pull-down) loading layout of
 * callback.outer and leaves the end layout unchanged.
 */
package com.nd.social.component.news.views;

class LastUpdatedRunnable implements Runnable {

    final NewsRefreshWebView.WebViewCallback callback;
    final String label;
    
    LastUpdatedRunnable(NewsRefreshWebView.WebViewCallback callback,String label){
        this.callback = callback;
        this.label = label;
    }
    @Override
    public void run() {
        callback.outer.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        
    }
    
}
