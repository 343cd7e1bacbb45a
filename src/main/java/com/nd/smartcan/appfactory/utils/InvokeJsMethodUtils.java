/*
 * Finds js bridge modules or registered js classes by name and calls their methods by reflection
 * from native code. invokeAsync and invokeSync pick the module whose entry name list contains the
 * requested name, then look up a public method with the given name taking (INativeContext,
 * JSONObject) and invoke it with the SmcContext and param. The async path registers the callback
 * on the context before the call and also reports the return value itself when the method is not
 * void; the sync path returns the raw result or null. getNewInstance builds a fresh object from
 * the class name registered for a js name.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.js.MulInstanceDelegateImp;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Calls js sdk methods (public methods taking (INativeContext, JSONObject)) from native code.
 */
public class InvokeJsMethodUtils {
    private static final String TAG = "InvokeJsMethodUtils";

    public InvokeJsMethodUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An unregistered module is reported through callBack.fail rather than an exception, so
     * callBack must not be null.
     */
    public static void invokeAsync(SmcContext context, String moduleName, String methodName, JSONObject param, IJsCallBack callBack) {
        IJsModule module = getModule(moduleName);
        if (module == null) {
            callBack.fail("module " + moduleName + " is not registered");
            return;
        }
        invokeMethodAsyn(context, methodName, module, param, callBack);
    }

    /**
     * Null here can mean an unregistered module, a failed call, or a method that returned null or
     * is void; the cases can't be told apart from the result.
     */
    public static Object invokeSync(SmcContext context, String moduleName, String methodName, JSONObject param) {
        IJsModule module = getModule(moduleName);
        if (module == null) {
            Logger.w(TAG, "module " + moduleName + " is not registered");
            return null;
        }
        return invokeMethodSync(context, methodName, module, param);
    }

    public static IMulInstanceDelegate getNewInstance(String name, JSONObject param) {
        String className = JsBridgeManager.getInstance().getRegisteredJsClassName(name);
        if (className == null) {
            Logger.w(TAG, "class " + name + " is not registered");
            return null;
        }
        try {
            // Class.forName with newInstance needs a public no-argument constructor; any failure,
            // including a class that isn't an IJsNewInstance, is logged and yields null.
            IJsNewInstance instance = (IJsNewInstance) Class.forName(className).newInstance();
            instance.setConstructParam(param);
            return new MulInstanceDelegateImp(instance);
        } catch (Exception e) {
            Logger.w(TAG, "getNewInstance " + name + " error " + e.getMessage());
            return null;
        }
    }

    /**
     * The js method reports through the context, which hands success/fail to callback.
     */
    public static void invokeMethodAsyn(SmcContext context, String route, Object target, JSONObject param, IJsCallBack callback) {
        // Set before the call so that a void method, which reports later through the context,
        // reaches this callback.
        context.setJsCallBack(callback);
        try {
            Method method = getMethod(target, route);
            Object result = method.invoke(target, context, param);
            // Void methods get no success call here and must report through the context
            // themselves. A non-void result is passed on: a JSONObject as is, anything else as
            // text, so a null result becomes the string "null".
            if (method.getReturnType() != void.class) {
                if (result instanceof JSONObject) {
                    callback.success((JSONObject) result);
                } else {
                    callback.success(String.valueOf(result));
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "invoke " + route + " error " + e);
            // String.valueOf turns a null exception message into the text "null", so fail always
            // receives a string.
            callback.fail(String.valueOf(e.getMessage()));
        }
    }

    public static Object invokeMethodSync(SmcContext context, String route, Object target, JSONObject param) {
        try {
            return getMethod(target, route).invoke(target, context, param);
        } catch (Exception e) {
            Logger.w(TAG, "invoke " + route + " error " + e);
            return null;
        }
    }

    private static IJsModule getModule(String moduleName) {
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            // an entry name may list several names, e.g. "sys,sdp.sys"
            if (module != null && moduleName != null && ("," + module.getEntryName() + ",").contains("," + moduleName + ",")) {
                return module;
            }
        }
        return null;
    }

    private static Method getMethod(Object target, String name) throws NoSuchMethodException {
        // Finds public methods only, inherited ones included, with exactly the parameter types
        // (INativeContext, JSONObject); a missing method throws NoSuchMethodException, which both
        // invoke paths catch.
        return target.getClass().getMethod(name, INativeContext.class, JSONObject.class);
    }
}
