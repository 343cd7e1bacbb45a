/*
 * Resolves each call from the page in a fixed order: findModule looks first in the instances made
 * by newInstance, then in the container's IJsModule list; findMethod picks a public @JsMethod by
 * name; access control is asked with the current page URL; and the args text becomes a JSONObject.
 * Synchronous calls return the result's toString or a quoted error, while asynchronous ones get a
 * BridgeContext whose success, fail, notify and listener calls all go through callJs. Events pass
 * through JsEventCenterManager, with which the constructor registers this bridge, and reach only
 * the callbacks registered here for that event name.
 */
package com.nd.smartcan.webview;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The native side of a page's Bridge object (see GlobalWebViewFrame.onJsPrompt): finds the JS
 * module of an entry name among the container's modules and calls its {@link JsMethod} methods,
 * which take (INativeContext, JSONObject). Asynchronous results and events go back to the page as
 * calls of the JS function named by the page: callback({"status":..., "data":...}).
 */
public class DefJsBridge implements IBridge {

    private static final String TAG = "DefJsBridge";

    private final IWebViewContainer mContainer;
    private final AbsActivity mActivity;
    private final IJsAccessControl mAccessControl;
    /**
     * Set only by onInjectSuccess and cleared only by resetBridge; hasInjectBridge reports it.
     */
    private boolean mHasInjectBridge;
    /** Instances made by newInstance, by entry name. */
    private final Map<String, Object> mInstances = new HashMap<String, Object>();
    /** JS callbacks registered by the page, by event name. */
    private final Map<String, List<String>> mListeners = new HashMap<String, List<String>>();

    public DefJsBridge(IWebViewContainer container, AbsActivity activity, IJsAccessControl accessControl) {
        mContainer = container;
        mActivity = activity;
        mAccessControl = accessControl;
        // Registered during construction, so the event center can reach this bridge's
        // triggerJsEvent from then on.
        JsEventCenterManager.getInstance().addBridge(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean hasInjectBridge() {
        return mHasInjectBridge;
    }

    public void onInjectSuccess() {
        mHasInjectBridge = true;
    }

    public void resetBridge() {
        mHasInjectBridge = false;
    }

    private Object findModule(String entry) {
        Object instance = mInstances.get(entry);
        // Instances take precedence over modules with the same name; with no container or module
        // list, the result is whatever the instance map holds, possibly null.
        if (instance != null || mContainer == null || mContainer.getJsModules() == null) {
            return instance;
        }
        // Linear scan in the container's order; the first module with a matching entry name wins
        // and hides any later module with the same name.
        for (IJsModule module : mContainer.getJsModules()) {
            if (entry.equals(module.getEntryName())) {
                return module;
            }
        }
        return null;
    }

    private static Method findMethod(Object target, String name) {
        // getMethods lists only public methods, inherited ones included, in no specified order;
        // parameter types are not compared, so among same-named annotated overloads any one may be
        // found.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JsMethod.class)) {
                return method;
            }
        }
        return null;
    }

    /** The methods of entry as JSON: {"entry":..., "methods":[{"name":..., "sync":...}]}, or null. */
    public String require(String entry) {
        Object module = findModule(entry);
        if (module == null) {
            Logger.w(TAG, "require: no module " + entry);
            return null;
        }
        try {
            JSONArray methods = new JSONArray();
            // Every public annotated method is listed, e.g. module x with a sync method a gives
            // {"entry":"x","methods":[{"name":"a","sync":true}]}; a module with none gives an
            // empty methods array.
            for (Method method : module.getClass().getMethods()) {
                JsMethod ann = method.getAnnotation(JsMethod.class);
                if (ann != null) {
                    methods.put(new JSONObject().put("name", method.getName()).put("sync", ann.sync()));
                }
            }
            return new JSONObject().put("entry", entry).put("methods", methods).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private Object invoke(String entry, String methodName, String args, INativeContext context) throws Exception {
        Object module = findModule(entry);
        // An unknown module and an unknown method both end as NoSuchMethodException named
        // entry.method.
        Method method = module == null ? null : findMethod(module, methodName);
        if (method == null) {
            throw new NoSuchMethodException(entry + "." + methodName);
        }
        IWebView webView = mContainer == null ? null : mContainer.getWebView();
        String url = webView == null ? null : webView.getUrl();
        // Checked only after the method is found, against the URL the web view shows now, which
        // may be null; with no access control every annotated method may be called.
        if (mAccessControl != null && !mAccessControl.allowAccessMethod(url, entry, methodName)) {
            throw new IllegalAccessException(entry + "." + methodName + " not allowed for " + url);
        }
        // Null or empty args become {}; text that is not a JSON object throws JSONException, which
        // both callers turn into an error for the page.
        JSONObject param = args == null || args.length() == 0 ? new JSONObject() : new JSONObject(args);
        // The method must accept exactly (INativeContext, JSONObject) or reflection throws
        // IllegalArgumentException; exceptions thrown inside it arrive wrapped in
        // InvocationTargetException.
        return method.invoke(module, context, param);
    }

    /** Calls a synchronous method; returns its result as text. */
    public String invokeMethod(String entry, String method, String args) {
        try {
            // A context with a null callback: success or fail sent by the method is dropped in
            // callJs, so only the return value reaches the page.
            Object result = invoke(entry, method, args, new BridgeContext(null));
            // A null result is returned as the empty string.
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            Logger.e(TAG, "invokeMethod " + entry + "." + method + ": " + e);
            // The error comes back in the same channel as a normal result, as a quoted JSON
            // string.
            return errorJson(e);
        }
    }

    /** Calls an asynchronous method; it answers through the JS function callback. */
    public void invokeMethodAsync(String entry, String method, String args, String callback) {
        // Created before the try so that a lookup or access failure is reported through the same
        // callback the method would have used.
        BridgeContext context = new BridgeContext(callback);
        try {
            invoke(entry, method, args, context);
        } catch (Exception e) {
            Logger.e(TAG, "invokeMethodAsync " + entry + "." + method + ": " + e);
            context.fail(errorJson(e));
        }
    }

    /**
     * String.valueOf turns a null message into the text null, so an exception without a message
     * gives the JSON string "null".
     */
    private static String errorJson(Exception e) {
        return JSONObject.quote(String.valueOf(e.getMessage()));
    }

    /**
     * Makes a new instance of the class entry params.__entryName (a module implementing
     * IJsNewInstance); returns the script that registers it under a new entry name.
     */
    public String newInstance(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // getString throws when __entryName is missing; the catch then returns null.
            Object module = findModule(json.getString("__entryName"));
            // Unknown names and modules that do not implement IJsNewInstance give null.
            if (!(module instanceof IJsNewInstance)) {
                return null;
            }
            // The registered module serves only as a pattern for its class; reflection needs a
            // public no-argument constructor.
            IJsNewInstance instance = (IJsNewInstance) module.getClass().newInstance();
            // The whole params object, __entryName included, becomes the constructor argument.
            instance.setConstructParam(json);
            JsClassEntryBuilder builder = new JsClassEntryBuilder();
            // A leading underscore plus the UUID with its dashes turned into underscores, so the
            // name contains only letters, digits and underscores.
            builder.entryName = "_" + UUID.randomUUID().toString().replace("-", "_");
            // From now on findModule returns this instance for that name until deleteInstance
            // removes it.
            mInstances.put(builder.entryName, instance);
            return builder.build();
        } catch (Exception e) {
            Logger.e(TAG, "newInstance: " + e);
            return null;
        }
    }

    public void deleteInstance(String entryName) {
        mInstances.remove(entryName);
    }

    /** An event raised by the page: every page listening for it hears it. */
    public void triggerEvent(String eventCode, String param) {
        JsEventCenterManager.getInstance().triggerJsEvent(eventCode, param);
    }

    /** A message from the page to the app; pages listening for the code hear it too. */
    public void sendMessageToNative(String eventCode, String param) {
        Logger.i(TAG, "sendMessageToNative " + eventCode + " " + param);
        // Raises the same event as triggerEvent; only the info log differs.
        JsEventCenterManager.getInstance().triggerJsEvent(eventCode, param);
    }

    public synchronized void registerListener(String eventName, String callback) {
        List<String> callbacks = mListeners.get(eventName);
        if (callbacks == null) {
            callbacks = new ArrayList<String>();
            mListeners.put(eventName, callbacks);
        }
        // One callback is kept once per event, so registering it twice still makes it fire once
        // per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unRegisterListener(String eventName, String callback) {
        List<String> callbacks = mListeners.get(eventName);
        if (callbacks != null) {
            // Removes the callback if present; an emptied list stays in the map.
            callbacks.remove(callback);
        }
    }

    @Override
    public void triggerJsEvent(String eventName, String param) {
        List<String> callbacks;
        synchronized (this) {
            // Copied under the lock so the callbacks run outside it and concurrent register or
            // unregister calls cannot disturb the loop.
            callbacks = mListeners.get(eventName) == null ? null : new ArrayList<String>(mListeners.get(eventName));
        }
        if (callbacks != null) {
            for (String callback : callbacks) {
                // Each callback gets status "event" with the param converted by toJsonData.
                callJs(callback, "event", toJsonData(param));
            }
        }
    }

    /** The event param as JSON data text; text that is not JSON data goes as a JSON string. */
    private static String toJsonData(String param) {
        if (param == null || param.length() == 0) {
            // Null or empty text is sent as JS null.
            return "null";
        }
        try {
            Object value = new JSONTokener(param).nextValue();
            // JSON values keep their own text: {"a":1} stays an object, 42 a number and true a
            // boolean; only the first value is read.
            if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                    || value instanceof Boolean || value == JSONObject.NULL) {
                return value.toString();
            }
            // A string counts as JSON only when the text started with a quote; bare text such as
            // hi parses as a string too, but falls through and is quoted whole below.
            if (value instanceof String && param.trim().startsWith("\"")) {
                return JSONObject.quote((String) value);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "event param is not JSON: " + e);
        }
        // Everything else, including text that fails to parse, is sent as one JSON string.
        return JSONObject.quote(param);
    }

    /** Runs callback({"status": status, "data": data}) in the page, on the main thread. */
    private void callJs(String callback, String status, String data) {
        // Dropped quietly when there is no callback name, container or web view.
        if (callback == null || mContainer == null || mContainer.getWebView() == null) {
            return;
        }
        final IWebView webView = mContainer.getWebView();
        // The callback name is inserted as is and data must already be valid JS, which is why
        // callers quote strings: cb, success and "ok" give cb({"status":"success","data":"ok"});
        final String js = callback + "({\"status\":\"" + status + "\",\"data\":" + data + "});";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js);
            }
        };
        // Posted to the activity's handler when there is one; otherwise evaluated at once on the
        // calling thread.
        if (mActivity != null && mActivity.getHandler() != null) {
            mActivity.getHandler().post(run);
        } else {
            run.run();
        }
    }

    /** The context a JS method runs in; its answers go to the page's callback. */
    private class BridgeContext implements INativeContext {

        private final String mCallback;
        /**
         * Values for one call only; every call gets a new BridgeContext, so nothing is shared
         * between calls.
         */
        private final Map<String, Object> mValues = new HashMap<String, Object>();

        BridgeContext(String callback) {
            mCallback = callback;
        }

        @Override
        public void callListener(String message) {
            callJs(mCallback, "listener", JSONObject.quote(message));
        }

        @Override
        public void callListener(JSONObject message) {
            // A JSONObject goes as its text, and a null one as JS null.
            callJs(mCallback, "listener", String.valueOf(message));
        }

        @Override
        public void fail(String message) {
            callJs(mCallback, "fail", JSONObject.quote(message));
        }

        @Override
        public void fail(JSONObject message) {
            callJs(mCallback, "fail", String.valueOf(message));
        }

        @Override
        public void notify(String message) {
            callJs(mCallback, "notify", JSONObject.quote(message));
        }

        @Override
        public void notify(JSONObject message) {
            callJs(mCallback, "notify", String.valueOf(message));
        }

        @Override
        public void success(String message) {
            callJs(mCallback, "success", JSONObject.quote(message));
        }

        @Override
        public void success(JSONObject message) {
            callJs(mCallback, "success", String.valueOf(message));
        }

        @Override
        public IActivityProxy getActivity() {
            return mActivity;
        }

        @Override
        public IContainerProxy getContainer() {
            return mContainer;
        }

        @Override
        public Context getContext() {
            // Null when the bridge was built without an activity.
            return mActivity == null ? null : mActivity.getContext();
        }

        @Override
        public Object getValue(String key) {
            return mValues.get(key);
        }

        @Override
        public void putContextObject(String key, Object value) {
            mValues.put(key, value);
        }

        @Override
        public void putContextObjectMap(Map<String, Object> map) {
            mValues.putAll(map);
        }
    }
}
