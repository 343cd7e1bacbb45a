/*
 * Holds a webkit WebResourceResponse behind IGlobWebResourceResponse. getWebResourceResponse
 * returns it as Object, and DefGlobWebView casts it back to WebResourceResponse when it answers an
 * intercepted request.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.WebResourceResponse;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;

public class DefGlobWebResourceResponse implements IGlobWebResourceResponse {
    WebResourceResponse mWebResourceResponse;

    public DefGlobWebResourceResponse(WebResourceResponse webResourceResponse){
        this.mWebResourceResponse = webResourceResponse;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }
}
