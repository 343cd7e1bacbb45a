package com.nd.smartcan.webview.webinterface;

import android.os.Handler;

import com.nd.smartcan.frame.js.IActivityProxy;

/** The page that holds a web view, as the web view and its JS modules see it. */
public interface AbsActivity extends IActivityProxy {

    /** A handler on the page's main thread. */
    Handler getHandler();
}
