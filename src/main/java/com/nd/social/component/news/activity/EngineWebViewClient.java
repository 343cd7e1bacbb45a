/*
 * Cordova web view client for NewsActivity that drives the title bar and the refresh indicator
 * around page loads. When a page starts and no news title is set, the title shows an opening
 * message. When a page finishes, the refresh indicator is completed. If there is still no title,
 * TitleUpdateRunnable applies the page's own title 500 ms later.
 */
package com.nd.social.component.news.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.news.R;

class EngineWebViewClient extends SystemWebViewClient {
    final NewsActivity activity;
    final SystemWebViewEngine engine;
    final WebView webView;

    /**
     * engine1 goes to the superclass, while engine2 is kept only for the log lines in
     * onPageStarted; webView is the view TitleUpdateRunnable later reads the title from.
     */
    EngineWebViewClient(NewsActivity newsActivity, SystemWebViewEngine engine1, SystemWebViewEngine engine2, WebView web) {
        super(engine1);
        activity = newsActivity;
        engine = engine2;
        webView = web;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageFinished(WebView webView1, String url1) {
        super.onPageFinished(webView1, url1);

        if (TextUtils.isEmpty(activity.newsTitle) && activity.appView != null) {
            activity.handler.postDelayed(new TitleUpdateRunnable(this), 500);
        }

        // Runs after every finished page, whether or not a title is needed, so the refresh
        // indicator stops after each load.
        activity.indexView.onRefreshComplete();
    }

    @Override
    public void onPageStarted(WebView web, String url, Bitmap favicon) {
        super.onPageStarted(web, url, favicon);

        Logger.d(NewsActivity.TAG, "last webView id: " + web);
        Logger.d(NewsActivity.TAG, "last engine id: " + engine);
        Logger.d(NewsActivity.TAG, "last engine url: " + engine.getUrl());

        if (TextUtils.isEmpty(activity.newsTitle)) {
            activity.titleView.setText(R.string.cordova_opengning);
        }
    }
}
