package com.nd.smartcan.webview.webinterface;

/** Decides whether the page at reqUrl may call methodName of the JS module bizName. */
public interface IJsAccessControl {

    boolean allowAccessMethod(String reqUrl, String bizName, String methodName);
}
