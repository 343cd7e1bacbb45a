/*
 * Delegate bound to one target object fixed at construction. Both the asynchronous and the
 * synchronous JS SDK calls pass that target, the route and the JSON parameters to
 * InvokeJsMethodUtils, so route resolution and the actual invocation happen there.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;

import org.json.JSONObject;

public class MulInstanceDelegateImp implements IMulInstanceDelegate {

    /**
     * Receiver of every invocation; never reassigned after the constructor.
     */
    private Object target;

    public MulInstanceDelegateImp(Object object){
        this.target = object;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void invokeJsSDKAsync(SmcContext smcContext, String route, JSONObject param, IJsCallBack callback) {
        InvokeJsMethodUtils.invokeMethodAsyn(smcContext, route, target, param, callback);
    }

    @Override
    public Object invokeJsSDKSync(SmcContext smcContext, String route, JSONObject param) {
        return InvokeJsMethodUtils.invokeMethodSync(smcContext, route, target, param);
    }
}
