/*
 * Holds one process-wide map from action strings to factory classes: callers register a class with
 * put and look it up with get, which returns null for an action never registered. A second put for
 * the same action replaces the earlier class.
 */
package com.nd.android.sdp.cordova.lib.ServiceFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class CommonActionDictionary {
    private static CommonActionDictionary ourInstance = new CommonActionDictionary();
    private HashMap<String, Class<? extends CommonServiceAbstractFactory>> mHashMap = new HashMap<>();
    private CommonActionDictionary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CommonActionDictionary getInstance() {
        return ourInstance;
    }

    public Class<? extends CommonServiceAbstractFactory> get(String action)
    {
        return mHashMap.get(action);
    }

    public void put(String action, Class<? extends CommonServiceAbstractFactory> commonServiceAbstractFactoryClass)
    {
        mHashMap.put(action, commonServiceAbstractFactoryClass);
    }
}
