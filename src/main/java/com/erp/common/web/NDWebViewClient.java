/*
 * Steers a WebView's page handling: once a page finishes, network images are unblocked, and each
 * link navigation is offered to the optional intf listener, whose boolean result is returned to
 * the WebView. With no listener, the URL is loaded into the same view.
 */
package com.erp.common.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NDWebViewClient extends WebViewClient {

    public INDWebViewClient intf;
    public Context context;

    public NDWebViewClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean result = false;
        if (intf != null) {
            result = intf.listeningURLJump(view, url);
        } else {
            view.loadUrl(url);
        }
        return result;
    }

}
