/*
 * Cordova action that forwards the page's "pull-up done" call as a DonePullUpEvent on the default
 * EventBus, carrying the call's arguments as text.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.DonePullUpEvent;
import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page has finished loading more; args[0].params holds the count loaded.
 */
public class DonePullupAction extends CommonServiceAbstractFactory {

    public DonePullupAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        DonePullUpEvent event = new DonePullUpEvent();
        // The whole argument array goes along as JSON text, not just the count. For example,
        // [{"params":5}] arrives as that same string, and the subscriber must read params itself.
        event.parmsJson = args.toString();
        EventBus.getDefault().post(event);
    }
}
