/*
 * Sends analytics events through the app-factory event bus. trackEvent fixes the method name to
 * "onEvent" and hands off to triggerAnalytics, which packs the values into a map and fires one
 * analytics event.
 */
package com.nd.android.flower.send;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class EventTracker {

    public static void trackEvent(Context context, String eventId, String detail) {
        triggerAnalytics(context, "onEvent", eventId, detail);
    }

    /**
     * Does nothing for a null context. Any exception from building or firing the event is logged
     * as a warning and not thrown.
     */
    public static void triggerAnalytics(Context context, String methodName, String eventId, String detail) {
        if (context != null) {
            try {
                MapScriptable<String, Object> map = new MapScriptable<>();
                map.put("operate_name", methodName);
                map.put("operate_param", eventId);
                // The detail key is added only for non-null, non-empty text, so receivers see it
                // as absent rather than empty.
                if (!TextUtils.isEmpty(detail)) {
                    map.put("operate_param_map_value", detail);
                }
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
            } catch (Exception e) {
                Logger.w("EventAspect", e.getMessage());
            }
        }
    }
}
