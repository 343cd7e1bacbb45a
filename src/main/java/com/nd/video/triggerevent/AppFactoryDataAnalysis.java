/*
 * Sends data-analytics events through AppFactory under the event name
 * "appfactory_data_analytics_event". Each method builds a MapScriptable task whose "operate_name"
 * selects the analytics operation and whose other keys carry its arguments, then passes the task
 * to AppFactory.instance().triggerEvent. A null context or a missing required id makes the method
 * return early with a log entry. Exceptions thrown while building or dispatching the task are
 * caught and logged, so callers never see a failure.
 */
package com.nd.video.triggerevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.video.utils.DebugUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据分析事件触发
 */
public class AppFactoryDataAnalysis {
    private static final String TAG = "AppFactoryDataAnalysis";

    public static final String DATA_ANALYSIS_ONRESUME = "onresume";
    public static final String DATA_ANALYSIS_ONPAUSE = "onpause";
    public static final String DATA_ANALYSIS_ONPAGESTART = "onpagestart";
    public static final String DATA_ANALYSIS_ONPAGEEND = "onpageend";

    /**
     * 数据分析   触发onEvent
     */
    public static void triggerEvent(Context context, String id, String type) {
        // Dispatch needs a context, so a null one only logs a warning.
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }

        if (StringUtils.isEmpty(id)) {
            DebugUtils.loges(TAG, "triggerEvent eventId is null");
            return;
        }

        try {
            MapScriptable<String, Object> task = new MapScriptable<>();
            task.put("operate_name", "onEvent");
            task.put("operate_param", id);
            // The type is added under its key only when it is non-empty. Otherwise the event is
            // sent with just its id.
            if (!TextUtils.isEmpty(type)) {
                task.put("operate_param_map_value", type);
            }

            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", task);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * 数据分析   触发onEventValue
     *
     */
    public static void triggerEventValue(Context context, String eventId, String subEventId, String type, int value) {
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }

        if (StringUtils.isEmpty(eventId)) {
            DebugUtils.loges(TAG, "triggerEventValue eventId is null");
            return;
        }

        // Both ids are required. A missing sub-event id drops the event, because it is the one
        // mandatory entry of the attribute map.
        if (StringUtils.isEmpty(subEventId)) {
            DebugUtils.loges(TAG, "triggerEventValue subEventId is null");
            return;
        }

        // Attributes are sent as a string map under "operate_param_map". "SubEventId" is always
        // present, and "type" is present only when it is non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("SubEventId", subEventId);
        if (!StringUtils.isEmpty(type)) {
            map.put("type", type);
        }

        try {
            MapScriptable<String, Object> task = new MapScriptable<>();
            task.put("operate_name", "onEventValue");
            task.put("operate_param", eventId);
            task.put("operate_param_map", map);
            // Only positive values are attached. For example, a value of 0 or -3 sends the event
            // without "operate_param_value".
            if (value > 0) {
                task.put("operate_param_value", value);
            }

            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", task);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * 数据分析   触发频次
     */
    public static void triggerLifeEvent(Context context, String operate_name, String operate_param) {
        // Unlike the other two methods, there is no id check here, so operate_name is passed
        // through even if it is empty.
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }

        try {
            MapScriptable<String, Object> task = new MapScriptable<>();
            task.put("operate_name", operate_name);
            // A null parameter is left out, so the task then holds only the operation name.
            if (operate_param != null) {
                task.put("operate_param", operate_param);
            }

            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", task);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
