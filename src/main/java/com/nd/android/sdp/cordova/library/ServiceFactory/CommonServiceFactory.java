/*
 * A static lookup in front of CommonActionDictionary that turns an action key into its registered
 * factory class, or null if none is registered.
 */
package com.nd.android.sdp.cordova.library.ServiceFactory;

import com.nd.sdp.imapp.fix.Hack;

public class CommonServiceFactory {

    public CommonServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Class<? extends CommonServiceAbstractFactory> getAction(String actionKey) {
        return CommonActionDictionary.getInstance().get(actionKey);
    }

}
