/*
 * Delayed step posted by EngineWebViewClient after a page finishes, copying the web view's page
 * title into the activity's title bar when no news title was set.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class TitleUpdateRunnable implements Runnable {
    final EngineWebViewClient client;

    TitleUpdateRunnable(EngineWebViewClient engineWebViewClient) {
        client = engineWebViewClient;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // 如果是默认主题，需要设置title
        if (client.activity.isDefTheme) {
            Logger.d(NewsActivity.TAG, "mWebView.getTitle(): " + client.webView.getTitle());

            client.activity.titleView.setText(client.webView.getTitle());
        }
    }
}
