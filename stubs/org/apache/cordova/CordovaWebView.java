// Stand-in for the in-house Cordova 3.x fork (package org.apache.cordova), not on Maven Central at a fitting version:
// only the members this project calls.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;

/**
 * The 3.x web view: a WebView with the plugin bridge ("_cordovaNative.exec(service, action, callbackId, args)").
 */
public class CordovaWebView extends WebView {
    public PluginManager pluginManager;
    private CordovaInterface cordova;
    private CordovaWebViewClient viewClient;

    public CordovaWebView(Context context) {
        super(context);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        if (context instanceof CordovaInterface) {
            cordova = (CordovaInterface) context;
        }
        getSettings().setJavaScriptEnabled(true);
        pluginManager = new PluginManager(this, cordova);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exec(String service, String action, String callbackId, String args) {
                pluginManager.exec(service, action, callbackId, args);
            }
        }, "_cordovaNative");
    }

    public CordovaWebViewClient makeWebViewClient(CordovaInterface cordova) {
        this.cordova = cordova;
        return new CordovaWebViewClient(cordova, this);
    }

    public CordovaChromeClient makeWebChromeClient(CordovaInterface cordova) {
        this.cordova = cordova;
        return new CordovaChromeClient(cordova, this);
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        if (client instanceof CordovaWebViewClient) {
            viewClient = (CordovaWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    /** The fork's accessor (sic) for the client set on this view. */
    public CordovaWebViewClient getViewClent() {
        return viewClient;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, headers);
        }
    }

    public void sendJavascript(final String statement) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + statement);
            }
        });
    }

    public boolean startOfHistory() {
        return !canGoBack();
    }

    public boolean backHistory() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void handleDestroy() {
        pluginManager.onDestroy();
        destroy();
    }
}
