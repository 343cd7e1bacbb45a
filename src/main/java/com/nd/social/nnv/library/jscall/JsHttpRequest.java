/*
 * Lets a page script make an HTTP call through the app's REST client. request runs the call on a
 * new background thread and then switches to the web view's thread. There it runs the script
 * function named by callback, passing a success flag and the response text.
 */
package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

/**
 * Script object that runs a page's HTTP call natively (signed by the app's client) and hands the
 * answer to the named script function.
 */
public class JsHttpRequest {
    private final WebView mWebView;

    /**
     * Hears the answer of a request made natively for a page.
     */
    public interface OnJsHttpRequestListener {
        void onCallbackFinish(String response);
    }

    public JsHttpRequest(WebView webView) {
        mWebView = webView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public void request(final String method, final String url, final String body, final String callback) {
        // A plain thread per request keeps the network call off the bridge thread; requests are
        // not queued or limited.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok = true;
                try {
                    ClientResource resource = new ClientResource(url);
                    // POST and PUT send the body. DELETE sends nothing, and any other method,
                    // including null, is made as a GET.
                    if ("POST".equalsIgnoreCase(method)) {
                        result = resource.post(body);
                    } else if ("PUT".equalsIgnoreCase(method)) {
                        result = resource.put(body);
                    } else if ("DELETE".equalsIgnoreCase(method)) {
                        result = resource.delete();
                    } else {
                        result = resource.get();
                    }
                } catch (Exception e) {
                    // On failure the callback still runs, with false and the exception message; a
                    // null message becomes the text "null".
                    ok = false;
                    result = String.valueOf(e.getMessage());
                }
                // JSONObject.quote turns the result into a quoted, escaped string literal. With
                // callback "done", success looks like javascript:done(true,"...").
                final String js = "javascript:" + callback + "(" + ok + "," + JSONObject.quote(result) + ")";
                // The web view has to be touched on its own thread, so loading the script is
                // posted there rather than run on the worker thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(js);
                    }
                });
            }
        }).start();
    }
}
