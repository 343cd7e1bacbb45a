package com.nd.sdp.android.opencourses.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Builds analytics payloads and sends them as the "appfactory_data_analytics_event" app event;
 * every overload ends in triggerAnalyticsEvent(Context, MapScriptable).
 */
public class BaseAnalyticsUtil {

    /**
     * Keys "operate_name" and "operate_param" are always present, even when the values are null.
     */
    public static MapScriptable getAnalyticsMapScriptable(String eventType, String operateParam) {
        MapScriptable object = new MapScriptable();

        object.put("operate_name", eventType);
        object.put("operate_param", operateParam);

        return object;
    }

    public static void triggerAnalyticsEvent(Context context, MapScriptable object) {
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", object);
    }

    /**
     * 埋点统计 透传
     *
     * @param context
     * @param operateParam   操作参数
     * @param operateMapPram 操作参数
     */
    public static void triggerAnalyticsEvent(Context context, String operateParam, String operateMapPram) {
        // String-valued events default to the "onEvent" type; map-valued ones use "onEventValue".
        triggerAnalyticsEvent(context, "onEvent", operateParam, operateMapPram);
    }

    /**
     * 埋点统计 透传
     *
     * @param context
     * @param eventType      事件类别
     * @param operateParam   操作参数
     * @param operateMapPram 操作参数
     */
    public static void triggerAnalyticsEvent(Context context, String eventType, String operateParam, String operateMapPram) {
        MapScriptable object = getAnalyticsMapScriptable(eventType, operateParam);

        // A null or empty value leaves "operate_param_map_value" out of the payload rather than
        // sending an empty string.
        if (!TextUtils.isEmpty(operateMapPram)) {
            object.put("operate_param_map_value", operateMapPram);
        }
        triggerAnalyticsEvent(context, object);
    }

    /**
     * 埋点统计 透传
     *
     * @param context
     * @param eventType    事件类别
     * @param operateParam 操作参数
     * @param paramMap
     */
    public static void triggerAnalyticsEvent(Context context, String eventType, String operateParam, Map<String, String> paramMap) {
        MapScriptable object = getAnalyticsMapScriptable(eventType, operateParam);

        // Unlike the string overload, the map is put as given, so a null map is still sent under
        // "operate_param_map".
        object.put("operate_param_map", paramMap);
        triggerAnalyticsEvent(context, object);
    }

    /**
     * 埋点统计 透传
     *
     * @param context
     * @param operateParam 操作参数
     * @param paramMap
     */
    public static void triggerAnalyticsEvent(Context context, String operateParam, Map<String, String> paramMap) {
        triggerAnalyticsEvent(context, "onEventValue", operateParam, paramMap);
    }

    /**
     * 埋点统计 透传
     *
     * @param operateParam 操作参数
     */
    public static void triggerAnalyticsEvent(String operateParam) {
        // Passing "" means no "operate_param_map_value" key is added.
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, "");
    }

    /**
     * 埋点统计 透传
     *
     * @param operateParam   操作参数
     * @param operateMapPram 操作参数
     */
    public static void triggerAnalyticsEvent(String operateParam, String operateMapPram) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, operateMapPram);
    }

    /**
     * 埋点统计 透传
     *
     * @param paramName
     * @param paramMap
     */
    public static void triggerAnalyticsEvent(String paramName, Map<String, String> paramMap) {
        // These context-less overloads rely on AppContextUtil.getContext() being set before they
        // are called.
        triggerAnalyticsEvent(AppContextUtil.getContext(), paramName, paramMap);
    }


}
