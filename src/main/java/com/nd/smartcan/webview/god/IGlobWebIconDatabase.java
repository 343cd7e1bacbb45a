package com.nd.smartcan.webview.god;

/** The web view's favicon store. */
public interface IGlobWebIconDatabase {

    void open(String path);
}
