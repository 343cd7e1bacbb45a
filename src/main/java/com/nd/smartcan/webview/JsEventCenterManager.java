/*
 * Keeps one process-wide, weakly held set of JS bridges and fans app events out to them. Bridges
 * join and leave through the package-private addBridge and removeBridge. triggerEvent turns the
 * parameter map into JSON text, and triggerJsEvent hands that text to a snapshot of the set.
 */
package com.nd.smartcan.webview;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.webview.webinterface.IBridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands app events to the web pages that listen for them (through Bridge's register_event).
 */
public final class JsEventCenterManager {

    public static final String TYPE = "h5";

    private static final JsEventCenterManager INSTANCE = new JsEventCenterManager();

    /**
     * Used as a weak set: the Boolean value is never read, and a bridge that nothing else holds
     * drops out by itself, so a bridge that is never removed does not stay reachable through here.
     */
    private final Map<IBridge, Boolean> mBridges = new WeakHashMap<IBridge, Boolean>();

    private JsEventCenterManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JsEventCenterManager getInstance() {
        return INSTANCE;
    }

    public String getType() {
        return TYPE;
    }

    synchronized void addBridge(IBridge bridge) {
        mBridges.put(bridge, Boolean.TRUE);
    }

    synchronized void removeBridge(IBridge bridge) {
        mBridges.remove(bridge);
    }

    /** Delivers event to every live page's listeners, with param as a JSON object. */
    public void triggerEvent(IComponentContext context, String event, Map param) {
        triggerJsEvent(event, param == null ? "{}" : new JSONObject(param).toString());
    }

    void triggerJsEvent(String event, String param) {
        List<IBridge> bridges;
        synchronized (this) {
            // The bridges are copied under the lock and called outside it, so a bridge added or
            // removed during delivery only affects the next event.
            bridges = new ArrayList<IBridge>(mBridges.keySet());
        }
        for (IBridge bridge : bridges) {
            bridge.triggerJsEvent(event, param);
        }
    }
}
