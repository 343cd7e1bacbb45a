package com.nd.android.sdp.cordova.lib.ServiceFactory;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One action that page scripts call through the CommonServiceApi plugin; registered by key in
 * CommonActionDictionary.
 */
public abstract class CommonServiceAbstractFactory {

    public CommonServiceAbstractFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException;
}
