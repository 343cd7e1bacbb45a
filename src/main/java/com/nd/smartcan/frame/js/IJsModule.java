package com.nd.smartcan.frame.js;

/**
 * A native module exposed to JavaScript under its entry name; its @JsMethod methods are callable.
 */
public interface IJsModule {

    String getEntryName();
}
