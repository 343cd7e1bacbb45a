/*
 * Declares JS registration: injecting an IJsModule, and exposing an IJsNewInstance class to
 * scripts under a given name.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

/**
 * Js有关的注册工具
 */
public interface IJs {
    void injectJsModule(IJsModule jsModule);

    void injectClassToJs(String name, Class<? extends IJsNewInstance> js);
}
