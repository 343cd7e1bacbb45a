/*
 * Builds analytics events and triggers them through the app factory under the event name
 * EVENT_ANALYTICS. Native code calls onEventValue on the shared instance, while a page script can
 * call onEvent, which sends the event with no parameters and a value of 0.
 */
package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Sends analytics events (name, values, count) through the app's event bus, from native code or
 * from pages.
 */
public class AnlysisTools {
    public static final String EVENT_ANALYTICS = "event_analytics_value";
    /**
     * Created lazily by the first getInstance call and shared after that.
     */
    private static AnlysisTools sInstance;
    private final Context mContext;

    private AnlysisTools(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold on to an activity.
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling first at the same time still get one instance; the
     * context of later calls is ignored.
     */
    public static synchronized AnlysisTools getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnlysisTools(context);
        }
        return sInstance;
    }

    public void onEventValue(String eventId, Map params, int value) {
        MapScriptable map = new MapScriptable();
        map.put("eventId", eventId);
        // The "params" key is only present when parameters were given.
        if (params != null) {
            map.put("params", params);
        }
        map.put("value", value);
        AppFactory.instance().triggerEvent(mContext, EVENT_ANALYTICS, map);
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        // Runs on the web view's script bridge thread and forwards to onEventValue with no params
        // and a value of 0.
        onEventValue(eventId, null, 0);
    }
}
