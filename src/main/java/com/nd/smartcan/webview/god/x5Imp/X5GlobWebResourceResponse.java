/*
 * Carries an X5 WebResourceResponse behind IGlobWebResourceResponse. getWebResourceResponse
 * returns it typed as Object, and X5GlobWebView casts it back to the X5 type when answering
 * intercepted requests.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class X5GlobWebResourceResponse implements IGlobWebResourceResponse {

    WebResourceResponse mWebResourceResponse;

    public X5GlobWebResourceResponse(WebResourceResponse response) {
        mWebResourceResponse = response;
    }

    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }
}
