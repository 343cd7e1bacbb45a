/*
 * Singleton that links the app's event center with React. React contexts register while they are
 * alive, and triggerEvent converts the parameter map to JSON text and emits it as a device event
 * to each registered context that still has an active instance. The dispatcher for events going
 * the other way is a static field, set through init and read through getDispatcher.
 */
package com.nd.android.react.wrapper.core.event;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The React side of the app's event center: app events reach every running React page as device
 * events (name = event, data = the param as JSON text); events raised by a page go to the app's
 * dispatcher given to {@link #init}.
 */
public final class ReactEventCenterManager implements IEventCenterManager {

    public static final String TYPE = "react";

    private static final ReactEventCenterManager INSTANCE = new ReactEventCenterManager();
    private static IEventDispatcher sDispatcher;

    /**
     * Used as a set; weak keys let a context that is never removed still be collected.
     */
    private final Map<ReactContext, Boolean> mContexts = new WeakHashMap<ReactContext, Boolean>();

    private ReactEventCenterManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ReactEventCenterManager getInstance() {
        return INSTANCE;
    }

    public static void init(IEventDispatcher dispatcher) {
        sDispatcher = dispatcher;
    }

    public static IEventDispatcher getDispatcher() {
        return sDispatcher;
    }

    public synchronized void addReactContext(ReactContext context) {
        mContexts.put(context, Boolean.TRUE);
    }

    public synchronized void removeReactContext(ReactContext context) {
        mContexts.remove(context);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void triggerEvent(IComponentContext context, String event, Map param) {
        // E.g. event "refresh" with {id=1} emits ("refresh", "{\"id\":1}"); a null map emits null
        // data.
        String data = param == null ? null : new JSONObject(param).toString();
        List<ReactContext> contexts;
        synchronized (this) {
            // Copying under the lock lets emitting run unlocked while contexts are added or
            // removed.
            contexts = new ArrayList<ReactContext>(mContexts.keySet());
        }
        for (ReactContext reactContext : contexts) {
            if (reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
            }
        }
    }
}
