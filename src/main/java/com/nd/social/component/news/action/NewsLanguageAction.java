/*
 * Cordova action that answers the page at once with the app language string from
 * Utils.getLanguage().
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.Utils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answers the page with the app's current language.
 */
public class NewsLanguageAction extends CommonServiceAbstractFactory {

    public NewsLanguageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The arguments are not read; the page's success callback receives the plain string.
        callbackContext.success(Utils.getLanguage());
    }
}
