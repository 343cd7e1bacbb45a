package com.nd.smartcan.webview.god;

/** A response served instead of the network; wraps the web view kind's own WebResourceResponse. */
public interface IGlobWebResourceResponse {

    Object getWebResourceResponse();
}
