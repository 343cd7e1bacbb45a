package com.nd.smartcan.webview.god;

import android.graphics.Bitmap;

/** Page loading callbacks of an {@link IGlobWebView}, as in WebViewClient. */
public interface IGlobWebViewClientCB {

    void onPageStarted(IGlobWebView view, String url, Bitmap favicon);

    void onPageFinished(IGlobWebView view, String url);

    void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError error);

    void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload);

    /** Returns the response for url, or null to let the web view load it. */
    IGlobWebResourceResponse shouldInterceptRequest(IGlobWebView view, String url);

    boolean shouldOverrideUrlLoading(IGlobWebView view, String url);
}
