// Stand-in for the in-house Cordova 3.x fork (package org.apache.cordova), not on Maven Central at a fitting version:
// only the members this project calls.
package org.apache.cordova;

import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;
    protected CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView app) {
        this.cordova = cordova;
        this.appView = app;
    }

    public void setWebView(CordovaWebView view) {
        appView = view;
    }
}
