package com.nd.smartcan.appfactory.script.webkit.protocolParse;

/**
 * Turns a light app uri of one protocol into the url the web view loads.
 */
public interface IWebViewProtocol {
    String getUri();
}
