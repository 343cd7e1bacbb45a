/*
 * Routes a Cordova plugin call to a handler class chosen by action name. The lookup and the
 * handler both run on Cordova's thread pool, so execute returns at once.
 */
package com.nd.android.sdp.cordova.library;

import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CommonServiceApi extends CordovaPlugin {

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Returns true for any non-empty action, even one with no handler, because the lookup only
        // happens later on the pool thread; an unknown action is then reported through
        // callbackContext.error.
        boolean isActionExist = true;
        if(!TextUtils.isEmpty(action)){
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    CommonServiceFactory commonServiceFactory = new CommonServiceFactory();
                    Class<? extends CommonServiceAbstractFactory> actionFactory = CommonServiceFactory.getAction(action);
                    if (actionFactory == null) {
                        callbackContext.error("Action not found: " + action);
                        return;
                    }
                    try {
                        // A fresh handler is made reflectively for every call, so it needs an
                        // accessible no-argument constructor and keeps no state between calls.
                        actionFactory.newInstance().execute(cordova , args , callbackContext);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            isActionExist = false;
        }
        return isActionExist;
    }
}
