/*
 * Fills the screen with a WebView and loads the "url" extra of the intent.
 */
package com.nd.hy.android.elearning.compulsorynew.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the web page of a banner ("url").
 */
public class EleWebViewActivity extends Activity {

    public EleWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // A missing extra leaves a blank page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
