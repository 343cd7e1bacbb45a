/*
 * Cordova action that answers at once with an OK plugin result holding the boolean from
 * DisplayUtil.isNetworkAvailable for the activity. args are not read, and no error result is sent.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.util.DisplayUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * Answers the page whether the network is available.
 */
public class NoticeNetworkAction extends CommonServiceAbstractFactory {

    public NoticeNetworkAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext context) {
        context.sendPluginResult(new PluginResult(PluginResult.Status.OK,
                DisplayUtil.isNetworkAvailable(cordova.getActivity())));
    }
}
