/*
 * Describes a web view that carries the app's JS bridge. It adds page loading, history and script
 * calls to the scroll-bar setting it extends. The nested IWebClient is how such a view reports
 * page events back to the page that holds it. Bridge injection is recorded both as one flag,
 * through setHasInjectBridge and hasInjectBridge(), and per URL, through addHasInjectBridge and
 * hasInjectBridge(url). getJsBridge exposes the IBridge through which app events reach the page.
 */
package com.nd.smartcan.webview.webinterface;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.god.ISslError;
import com.nd.smartcan.webview.god.ISslErrorHandler;

/** A web view with the app's JavaScript bridge. */
public interface IWebView extends IWebViewSettingListener {

    /** What the page does, told to the page that holds the web view. */
    interface IWebClient {

        /**
         * The name is spelled onLoadStared, so implementers must override it under exactly that
         * name.
         */
        void onLoadStared(String url);

        void onLoadSuccess();

        void onLoadFail(String failingUrl, int errorCode);

        void onLoadResource(String url);

        void isDoLoading(int progress);

        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

        void doUpdateVisitedHistory(String url, boolean isReload);

        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        boolean shouldOverrideUrlLoading(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }

    void cacheOpen(boolean isSupportCache);

    void loadUrl(String url);

    String getUrl();

    String getCachedUrl();

    int getProgress();

    boolean canGoBack();

    void goBack();

    void reload();

    void stopLoading();

    boolean requestFocus();

    void setVisibility(int visibility);

    void destroy();

    boolean hasInjectBridge(String url);

    boolean hasInjectBridge();

    void setHasInjectBridge(boolean hasInjectBridge);

    void addHasInjectBridge(String url);

    IBridge getJsBridge();

    void evaluateJavascript(String js);

    void evaluateJavascript(String js, ValueCallback<String> resultCallback);

    void handleTouchEventFromHtml();

    boolean isHandleTouchEventFromHtml();
}
