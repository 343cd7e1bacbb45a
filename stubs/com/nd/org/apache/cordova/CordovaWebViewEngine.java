// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

import android.view.View;

/**
 * The web view implementation under a CordovaWebView.
 */
public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    View getView();

    void loadUrl(String url);

    String getUrl();

    void clearHistory();

    void evaluateJavascript(String js);

    void destroy();
}
