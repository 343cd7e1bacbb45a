package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;

import org.json.JSONObject;

/**
 * An instance of a class injected to js (AppFactory.newInstance), its js methods called by name.
 */
public interface IMulInstanceDelegate {
    void invokeJsSDKAsync(SmcContext smcContext, String route, JSONObject param, IJsCallBack callback);

    Object invokeJsSDKSync(SmcContext smcContext, String route, JSONObject param);
}
