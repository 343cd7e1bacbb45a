/*
 * Sends analytics events through AppFactory.instance().triggerEvent under
 * "appfactory_data_analytics_event". Every overload passes into the four-argument triggerEvent,
 * which does nothing for a null context and logs and drops any exception from the dispatch.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class EventStatistics {

    public EventStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void triggerEvent(Context context, String operate_param) {
        // Passing "" means the optional "operate_param_map_value" entry is left out.
        triggerEvent(context, "onEvent", operate_param, "");
    }

    public static void triggerEvent(Context context, String operate_name, String operate_param) {
        // The event name is fixed to "onEvent"; the argument named operate_name goes out as
        // "operate_param", and operate_param goes out as "operate_param_map_value".
        triggerEvent(context, "onEvent", operate_name, operate_param);
    }

    public static void triggerEvent(Context context, String operate_name, String operate_param, String param) {
        if (context != null) {
            try {
                MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
                mapParams.put("operate_name", operate_name);
                mapParams.put("operate_param", operate_param);
                // A null or empty param leaves the key out of the map entirely.
                if (!TextUtils.isEmpty(param)) {
                    mapParams.put("operate_param_map_value", param);
                }
                AppFactory.instance().triggerEvent(
                        context,
                        "appfactory_data_analytics_event",
                        mapParams);
            } catch (Exception e) {
                Logger.w("EventStatistics", e.getMessage());
            }
        }
    }
}
