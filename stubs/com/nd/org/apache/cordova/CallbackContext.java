// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one answer of a plugin call back to the page.
 */
public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(JSONArray message) {
        send(true, message.toString());
    }

    public void success(JSONObject message) {
        send(true, message.toString());
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    public void success() {
        send(true, "null");
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    private synchronized void send(boolean ok, String json) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendJavascript("cordova.callbackFromNative('" + callbackId + "'," + ok + "," + (ok ? 1 : 9)
                + ",[" + json + "],false);");
    }
}
