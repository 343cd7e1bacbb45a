/*
 * Cordova action that posts a NewsListRefreshEvent on the default EventBus, so subscribers can
 * refresh the news list.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The news list should refresh.
 */
public class NewsListRefreshAction extends CommonServiceAbstractFactory {

    public NewsListRefreshAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The arguments and callback are ignored, and the page gets no reply.
        EventBus.getDefault().post(new NewsListRefreshEvent());
    }
}
