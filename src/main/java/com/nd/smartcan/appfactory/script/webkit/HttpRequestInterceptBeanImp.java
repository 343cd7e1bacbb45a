/*
 * Holds the answer to an HTTP request interception: a flag saying whether the request is
 * intercepted, and the stream to serve in its place, both set by the constructor.
 */
package com.nd.smartcan.appfactory.script.webkit;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.webinterface.IHttpRequestInterceptionBean;

import java.io.InputStream;

public final class HttpRequestInterceptBeanImp implements IHttpRequestInterceptionBean {
    private boolean isIntercept = false;//是否拦截

    private InputStream inputStream = null;

    public HttpRequestInterceptBeanImp(boolean isIntercept, InputStream inputStream) {
        super();
        this.isIntercept = isIntercept;
        this.inputStream = inputStream;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stream exactly as it was passed to the constructor, including null.
     */
    @Override
    public InputStream getInterceptionInputStream() {
        return inputStream;
    }

    @Override
    public boolean isInterception() {
        return isIntercept;
    }
}
