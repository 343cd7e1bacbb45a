/*
 * Wraps one WebView so setup calls can be chained. Each method acts on the view at once and
 * returns the same delegate.
 */
package com.nd.hy.android.webview.library;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Chained set-up of a WebView: WebViewDelegate.target(webView).defaultSettings().go(url).
 */
public class WebViewDelegate {

    private final WebView mWebView;

    /**
     * Private, so instances come only from target.
     */
    private WebViewDelegate(WebView webView) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    /**
     * Enables JavaScript, DOM storage, file access, a wide viewport with overview fit, and pinch
     * zoom with the on-screen zoom buttons hidden.
     */
    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Replaces any client set earlier, so a custom setWebViewClient or setWebChromeClient call
        // must come after defaultSettings or it is lost.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
        return this;
    }

    public WebViewDelegate setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    public WebViewDelegate go(String url) {
        mWebView.loadUrl(url);
        return this;
    }
}
