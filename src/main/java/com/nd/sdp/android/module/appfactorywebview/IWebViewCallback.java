package com.nd.sdp.android.module.appfactorywebview;

/**
 * Told by BaseWebView about loading progress and the page title.
 */
public interface IWebViewCallback {
    void isDoLoading(int progress);

    void onReceivedTitle(String title);
}
