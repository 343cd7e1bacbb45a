package com.nd.smartcan.webview.god;

import android.graphics.Bitmap;

/** Browser UI callbacks of an {@link IGlobWebView}, as in WebChromeClient. */
public interface IGlobWebChromeClientCB {

    boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result);

    void onProgressChanged(IGlobWebView view, int newProgress);

    void onReceivedIcon(IGlobWebView view, Bitmap icon);

    void onReceivedTitle(IGlobWebView view, String title);
}
