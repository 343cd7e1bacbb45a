// Stand-in for the in-house Cordova 3.x fork (package org.apache.cordova), not on Maven Central at a fitting version:
// only the members this project calls.
package org.apache.cordova;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that passes page events to the fork's callback (the hosting Activity).
 */
public class CordovaWebViewClient extends WebViewClient {

    public interface CordovaWebViewClientCallback {
        void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(String url);

        void onPageStarted(String url);
    }

    protected final CordovaInterface cordova;
    protected CordovaWebView appView;
    private CordovaWebViewClientCallback mCallback;

    public CordovaWebViewClient(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    public void setWebView(CordovaWebView view) {
        appView = view;
    }

    public void setWebViewClientCallback(CordovaWebViewClientCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mCallback != null && mCallback.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mCallback != null) {
            mCallback.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mCallback != null) {
            mCallback.onPageFinished(url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mCallback != null) {
            mCallback.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
