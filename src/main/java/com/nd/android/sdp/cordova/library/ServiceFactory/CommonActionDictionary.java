/*
 * Keeps one shared map from action key strings to classes that extend
 * CommonServiceAbstractFactory, so factories registered with put can later be found by key with
 * get.
 */
package com.nd.android.sdp.cordova.library.ServiceFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class CommonActionDictionary {

    private HashMap<String, Class<? extends CommonServiceAbstractFactory>> mHashMap;

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares the
     * same map.
     */
    private static CommonActionDictionary ourInstance = new CommonActionDictionary();

    public static CommonActionDictionary getInstance() {
        return ourInstance;
    }

    private CommonActionDictionary() {
        mHashMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a key that was never registered; a second put with the same key replaces
     * the earlier class.
     */
    public Class<? extends CommonServiceAbstractFactory> get(String actionKey) {
        return mHashMap.get(actionKey);
    }

    public void put(String actionKey, Class<? extends CommonServiceAbstractFactory> factoryClass) {
        mHashMap.put(actionKey, factoryClass);
    }

}
