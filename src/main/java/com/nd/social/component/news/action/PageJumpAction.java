/*
 * Cordova action that starts a news screen from args[0]. The "url" value is required, and the
 * "type" value picks the topic or the detail activity; both go to the new activity as intent
 * extras.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import org.json.JSONObject;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Opens the page given in args[0]: url, and type ("topic" opens a topic page, else a news page).
 */
public class PageJumpAction extends CommonServiceAbstractFactory {

    public PageJumpAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With no arguments, or with no url below, the call does nothing and the page gets no
        // reply.
        if (args.length() == 0) {
            return;
        }
        // Throws JSONException out of execute when args[0] is not a JSON object.
        JSONObject data = args.getJSONObject(0);
        String url = data.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = cordova.getActivity();
        // For example, {"url":"u","type":"topic"} opens NewsTopicActivity. Any other type, or a
        // missing one (which optString reads as ""), opens NewsDetailActivity.
        Intent intent = new Intent(activity, "topic".equals(data.optString("type")) ? NewsTopicActivity.class : NewsDetailActivity.class);
        intent.putExtra("url", url);
        // type goes along under PARAM_TYPE for both activities, as "" when it is absent.
        intent.putExtra(NewsTopicActivity.PARAM_TYPE, data.optString("type"));
        activity.startActivity(intent);
    }
}
