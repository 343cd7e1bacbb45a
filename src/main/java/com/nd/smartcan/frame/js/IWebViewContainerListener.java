package com.nd.smartcan.frame.js;

/**
 * Told when the user pulls the web container to refresh.
 */
public interface IWebViewContainerListener {

    void onRefresh();
}
