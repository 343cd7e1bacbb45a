package com.nd.smartcan.webview.webinterface;

import android.view.View;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/** Page navigation of the app framework, handed to the web container's JS module. */
public interface IAppFactoryInjectInterface {

    /** Opens the page named in args; returns the JSON result. */
    String goPage(INativeContext cxt, JSONObject args);

    /** Opens the page named in args; its result goes back through cxt. */
    void goPageForResult(INativeContext cxt, JSONObject args);

    View getWebViewInstance();
}
