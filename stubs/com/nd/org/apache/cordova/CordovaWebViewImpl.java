// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

import android.content.Context;
import android.view.View;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

/**
 * Joins an engine, the plugins and the hosting Activity.
 */
public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private PluginManager pluginManager;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    public static CordovaWebViewEngine createEngine(Context context, CordovaPreferences preferences) {
        return new SystemWebViewEngine(context, preferences);
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (pluginManager != null) {
            throw new IllegalStateException();
        }
        pluginManager = new PluginManager(this, cordova, pluginEntries, preferences);
        engine.init(this, cordova, pluginManager);
    }

    @Override
    public boolean isInitialized() {
        return pluginManager != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public void showWebPage(String url, boolean openExternal, boolean clearHistory, java.util.Map<String, Object> params) {
        // Here openExternal alone decides whether the URL opens outside or loads in the page.
        // Apache Cordova's showWebPage first asks the plugins' allow-lists whether the URL may be
        // opened or navigated to.
        if (openExternal) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            getView().getContext().startActivity(intent);
            return;
        }
        if (clearHistory) {
            engine.clearHistory();
        }
        engine.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return engine.getUrl();
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public void sendJavascript(final String statement) {
        getView().post(new Runnable() {
            @Override
            public void run() {
                engine.evaluateJavascript(statement);
            }
        });
    }

    @Override
    public void handleDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        engine.destroy();
    }
}
