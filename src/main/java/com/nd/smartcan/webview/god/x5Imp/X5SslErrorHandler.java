/*
 * Lets ISslErrorHandler callbacks settle an X5 SSL error, where proceed continues the load and
 * cancel abandons it. A null handler is tolerated, and then both calls do nothing.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.ISslErrorHandler;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * X5 SSLErrorHandler 实现
 */
public class X5SslErrorHandler implements ISslErrorHandler {

    SslErrorHandler sslErrorHandler;

    public X5SslErrorHandler(SslErrorHandler h) {
        sslErrorHandler = h;
    }

    @Override
    public void cancel() {
        if (null != sslErrorHandler) {
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void proceed() {
        if (null != sslErrorHandler) {
            sslErrorHandler.proceed();
        }
    }
}
