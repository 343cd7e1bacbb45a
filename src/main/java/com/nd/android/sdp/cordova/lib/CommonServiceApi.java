/*
 * Cordova plugin that sends each non-empty action name to a handler class looked up through
 * CommonServiceFactory. It creates the handler by reflection and runs it on Cordova's thread pool
 * with the original arguments and callback. execute returns true as soon as the work is queued, so
 * results reach the page only through the callback the handler answers.
 */
package com.nd.android.sdp.cordova.lib;

import android.text.TextUtils;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 服务调用插件
 */
public class CommonServiceApi extends CordovaPlugin {

    public CommonServiceApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        if(TextUtils.isEmpty(action)){
            // Returning false makes Cordova report the action as invalid.
            return false;
        }

        cordova.getThreadPool().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Class<? extends CommonServiceAbstractFactory> actionClass = new CommonServiceFactory().getAction(action);
                try {
                    // newInstance needs an accessible no-argument constructor. If creation or
                    // execution fails, the exception is only printed and this code never answers
                    // the callback.
                    actionClass.newInstance().execute(cordova, args, callbackContext);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return true;
    }
}
