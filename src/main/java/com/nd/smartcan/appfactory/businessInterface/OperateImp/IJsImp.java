/*
 * Makes Java code reachable from scripts by forwarding to the shared JsBridgeManager.
 * injectJsModule registers a module object, and injectClassToJs binds a name to an IJsNewInstance
 * class. The class keeps no state of its own.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IJs;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

/**
 * Js有关的注册工具实现
 */
public class IJsImp implements IJs {

    public IJsImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectJsModule(IJsModule jsModule) {
        JsBridgeManager.getInstance().registerJsBirdge(jsModule);
    }

    @Override
    public void injectClassToJs(String name, Class<? extends IJsNewInstance> js) {
        JsBridgeManager.getInstance().registerJsClassBridge(name, js);
    }
}
