package com.nd.smartcan.webview.god;

/** Answer to a JavaScript prompt(). */
public interface IGlobJsPromptResult {

    void confirm();

    void confirm(String result);
}
