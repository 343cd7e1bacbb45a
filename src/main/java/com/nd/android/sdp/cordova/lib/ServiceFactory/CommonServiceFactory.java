/*
 * Looks up the factory class registered for an action by delegating to the shared dictionary, so
 * an unregistered action yields null.
 */
package com.nd.android.sdp.cordova.lib.ServiceFactory;

import com.nd.sdp.imapp.fix.Hack;

public class CommonServiceFactory {

    public CommonServiceFactory(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Class<? extends CommonServiceAbstractFactory> getAction(String action)
    {
        return CommonActionDictionary.getInstance().get(action);
    }
}
