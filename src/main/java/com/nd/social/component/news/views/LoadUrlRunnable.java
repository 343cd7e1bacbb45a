/*
 * Loads url into the owner's Cordova web view when run; BaseNewsWebView posts it to the UI thread
 * to show the configured errorUrl.
 */
package com.nd.social.component.news.views;

class LoadUrlRunnable implements Runnable {
    final BaseNewsWebView owner;
    final String url;
    
    LoadUrlRunnable(BaseNewsWebView owner,String url) {
        this.owner = owner;
        this.url=url;
    }
    
    @Override
    public void run() {
        owner.cordovaWebView.showWebPage(url, false, true, null);
    }
}
