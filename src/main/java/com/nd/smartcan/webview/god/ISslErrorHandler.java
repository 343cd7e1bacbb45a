package com.nd.smartcan.webview.god;

/** Decides whether a load goes on despite an SSL error. */
public interface ISslErrorHandler {

    void cancel();

    void proceed();
}
