/*
 * Gives callers one set of settings calls, whichever web view kind backs an IGlobWebView. Each
 * method carries the name and parameter of a WebSettings call, so a caller can set up caching,
 * storage, zoom, file access, JavaScript and the user agent without knowing the engine.
 */
package com.nd.smartcan.webview.god;

/** The settings of an {@link IGlobWebView}, as in android.webkit.WebSettings. */
public interface IGlobWebSettings {

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setAppCacheEnabled(boolean flag);

    void setAppCachePath(String appCachePath);

    void setBuiltInZoomControls(boolean enabled);

    void setCacheMode(int mode);

    void setDatabaseEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDefaultTextEncodingName(String textEncoding);

    void setDisplayZoomControls(boolean enabled);

    void setDomStorageEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setJavaScriptEnabled(boolean flag);

    void setLoadWithOverviewMode(boolean overview);

    void setMixedContentMode(int mode);

    void setSupportZoom(boolean support);

    void setUseWideViewPort(boolean use);
}
