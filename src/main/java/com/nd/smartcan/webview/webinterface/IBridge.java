package com.nd.smartcan.webview.webinterface;

/** The JavaScript bridge of one web view. */
public interface IBridge {

    boolean hasInjectBridge();

    /** Calls the page's listeners of eventName with the JSON param. */
    void triggerJsEvent(String eventName, String param);
}
