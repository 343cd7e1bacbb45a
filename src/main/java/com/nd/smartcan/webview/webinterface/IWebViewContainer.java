package com.nd.smartcan.webview.webinterface;

import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;

/** The view that holds a web view: it supplies the JS modules its pages may call. */
public interface IWebViewContainer extends IContainerProxy {

    IWebView getWebView();

    List<IJsModule> getJsModules();
}
