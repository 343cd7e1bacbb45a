// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

import android.view.View;

import java.util.List;

/**
 * A web view whose page can call the plugins.
 */
public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    CordovaWebViewEngine getEngine();

    PluginManager getPluginManager();

    void loadUrl(String url);

    void showWebPage(String url, boolean openExternal, boolean clearHistory, java.util.Map<String, Object> params);

    String getUrl();

    void clearHistory();

    void sendJavascript(String statement);

    void handleDestroy();
}
