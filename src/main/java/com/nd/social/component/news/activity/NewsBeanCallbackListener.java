/*
 * Handles the JavaScript HTTP response that carries the news item on the detail page. It parses
 * the JSON into a JsNewsBean on the activity. If that gives a bean, guests get the plain favorite
 * menu shown on the UI thread, and other users trigger the activity's collection-info lookup.
 */
package com.nd.social.component.news.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.component.news.bean.JsNewsBean;
import com.nd.social.nnv.library.jscall.JsHttpRequest;

import java.io.IOException;

class NewsBeanCallbackListener implements JsHttpRequest.OnJsHttpRequestListener {
    final NewsDetailActivity activity;

    NewsBeanCallbackListener(NewsDetailActivity detailActivity) {
        activity = detailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCallbackFinish(final String response) {
        // Skipped when the menu is not yet created or the response is empty.
        if (activity.mCollectMenu != null && !TextUtils.isEmpty(response)) {
            try {
                activity.mNewsBean = JsonUtils.json2pojo(response, JsNewsBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (activity.mNewsBean != null) {
                if (UCManager.getInstance().isGuest()) {
                    activity.runOnUiThread(new FavoriteMenuRunnable(this));
                } else {
                    activity.getCollectionInfo();
                }
            }
        }
    }
}
