package com.erp.common.web;

import android.webkit.WebView;

/**
 * Lets a screen take over the links a page opens.
 */
public interface INDWebViewClient {

    /** True when the URL was handled and the web view should not load it. */
    boolean listeningURLJump(WebView view, String url);
}
