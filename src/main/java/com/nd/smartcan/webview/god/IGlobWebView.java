/*
 * Lets the web container drive a web view without knowing which engine backs it. An
 * IGlobComponentFactory creates the instance, and the container places getWebView() in its layout.
 * It then hooks the client, chrome, download and touch callbacks through the setters. After that
 * it loads pages, runs scripts and passes on lifecycle calls.
 */
package com.nd.smartcan.webview.god;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * A web view that may be the system WebView or the X5 one; see {@link IGlobComponentFactory}.
 */
public interface IGlobWebView {

    /**
     * The engine's own view object, the one that goes into a layout.
     */
    View getWebView();

    IGlobWebSettings getSettings();

    void setDispatchTouchEventCB(IDispatchTouchEventCB cb);

    void setWebViewClient(IGlobWebViewClientCB cb);

    void setWebChromeClient(IGlobWebChromeClientCB cb);

    void setDownloadListener(IGlobDownloadListenerCB cb);

    void setInitialScale(int initialScale);

    void setVisibility(int visibility);

    void setWebContentsDebuggingEnabled(boolean enabled);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void runJavascript(String script, ValueCallback<String> callback);

    void loadUrl(String url);

    String getUrl();

    int getProgress();

    boolean canGoBack();

    void goBack();

    void reload();

    void stopLoading();

    boolean requestFocus();

    void onResume();

    void onPause();

    void destroy();
}
