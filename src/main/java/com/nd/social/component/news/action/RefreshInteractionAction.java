/*
 * Cordova action that posts a RefreshInteractionEvent on the default EventBus, so each subscribed
 * screen can reload its interaction state.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Praises or comments changed: open pages refresh their read state.
 */
public class RefreshInteractionAction extends CommonServiceAbstractFactory {

    public RefreshInteractionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A fresh event is posted on each call; it carries no data and the page gets no reply.
        EventBus.getDefault().post(new RefreshInteractionEvent());
    }
}
