package com.nd.smartcan.webview.webinterface;

import java.io.InputStream;

/** A web request taken over by the app: whether it is, and the content served instead. */
public interface IHttpRequestInterceptionBean {

    boolean isInterception();

    InputStream getInterceptionInputStream();
}
