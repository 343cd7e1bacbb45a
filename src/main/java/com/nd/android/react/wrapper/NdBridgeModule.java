/*
 * Native module exposed to React pages as NdBridge. invoke finds a JS module among the host's
 * injected objects by entry name, then a public method of that name carrying JsMethod, and calls
 * it reflectively with a fresh NativeContext and the parsed arguments. triggerEvent turns the
 * page's JSON into a map and passes it to the host's foreign dispatcher. While the React instance
 * lives, its context is registered with ReactEventCenterManager so app events reach the page.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The React module "NdBridge": lets a page call the app's JS modules (their {@link JsMethod}
 * methods) and raise app events.
 */
class NdBridgeModule extends ReactContextBaseJavaModule {

    private final NdReactHost mHost;
    private final IComponentContext mComponentContext;
    private final Map<String, Object> mValues;

    NdBridgeModule(ReactApplicationContext reactContext, NdReactHost host, IComponentContext componentContext,
                   Map<String, Object> values) {
        super(reactContext);
        mHost = host;
        mComponentContext = componentContext;
        mValues = values;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "NdBridge";
    }

    @Override
    public void initialize() {
        // Registering here and removing in onCatalystInstanceDestroy keeps the event center from
        // emitting to a torn-down instance.
        ReactEventCenterManager.getInstance().addReactContext(getReactApplicationContext());
    }

    @Override
    public void onCatalystInstanceDestroy() {
        ReactEventCenterManager.getInstance().removeReactContext(getReactApplicationContext());
    }

    /** Calls entry.method(context, args); the answer comes through callback, progress as listenerEvent. */
    @ReactMethod
    public void invoke(String entry, String method, String args, String listenerEvent, Callback callback) {
        NativeContext context = new NativeContext(mHost.getContext(), mHost, getReactApplicationContext(), callback,
                listenerEvent);
        // Copies the page-wide values into this call's context so module code can read them with
        // getValue.
        context.putContextObjectMap(mValues);
        try {
            Object module = null;
            if (mHost.getInjectObjects() != null) {
                for (IJsModule jsModule : mHost.getInjectObjects()) {
                    // No break: if several modules share an entry name, the last one in the list
                    // wins; the same holds for same-named methods below.
                    if (entry.equals(jsModule.getEntryName())) {
                        module = jsModule;
                    }
                }
            }
            Method target = null;
            if (module != null) {
                for (Method m : module.getClass().getMethods()) {
                    if (m.getName().equals(method) && m.isAnnotationPresent(JsMethod.class)) {
                        target = m;
                    }
                }
            }
            if (target == null) {
                context.fail("no method " + entry + "." + method);
                return;
            }
            // Null args become an empty object; malformed JSON, or a method whose parameters are
            // not (context, JSONObject), throws and ends in fail below.
            Object result = target.invoke(module, context, args == null ? new JSONObject() : new JSONObject(args));
            // Only sync methods are answered here, with their return value's text; other methods
            // must call success or fail on the context themselves.
            if (target.getAnnotation(JsMethod.class).sync()) {
                context.success(result == null ? null : result.toString());
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            context.fail(String.valueOf(e.getMessage()));
        }
    }

    /** Raises an app event from the page; param is a JSON object. */
    @ReactMethod
    public void triggerEvent(String event, String param) {
        IEventDispatcher dispatcher = mHost.getForeignDispatch();
        if (dispatcher == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(param == null ? "{}" : param);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, e.g. "[1,2]", is passed whole as {"param":"[1,2]"};
            // the map is still empty because parsing fails before any key is copied.
            map.put("param", param);
        }
        dispatcher.triggerEvent(mComponentContext, event, map, ReactEventCenterManager.getInstance());
    }
}
