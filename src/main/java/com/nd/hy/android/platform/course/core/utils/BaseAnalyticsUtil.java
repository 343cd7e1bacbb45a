package com.nd.hy.android.platform.course.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Analytics util.
 */
public class BaseAnalyticsUtil {

    public BaseAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the payload every analytics event carries: the event name under "operate_name" and
     * the second value under "operate_param".
     */
    public static MapScriptable getAnalyticsMapScriptable(String name, String operateParam) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", name);
        mapScriptable.put("operate_param", operateParam);
        return mapScriptable;
    }

    /**
     * 用来触发数据统计服务
     *
     * @param name 事件名
     */
    public static void triggerAnalyticsEvent(String name) {
        // Uses the application context and an empty parameter, so the event goes out with
        // "operate_param" set to "".
        triggerAnalyticsEvent( AppContextUtil.getContext(), name, "" );
    }

    /**
     * 用来触发数据统计服务
     *
     * @param name 事件名
     * @param operateParam 事件参数
     */
    public static void triggerAnalyticsEvent(String name, String operateParam) {
        triggerAnalyticsEvent( AppContextUtil.getContext(), name, operateParam );
    }

    /**
     * 用来触发数据统计服务
     *
     * @param context 上下文
     * @param name 事件名
     * @param operateParam 事件参数
     */
    public static void triggerAnalyticsEvent(Context context, String name, String operateParam) {
        // Here "onEvent" lands in the name slot and the caller's name becomes the operate_param;
        // the four-argument overload is the one chosen, since both extra arguments are strings.
        triggerAnalyticsEvent(context, "onEvent", name, operateParam);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param context 上下文
     * @param name 事件名
     * @param operateParam 事件参数
     * @param mapValue
     */
    public static void triggerAnalyticsEvent(Context context, String name, String operateParam,
                                             String mapValue) {
        MapScriptable mapScriptable = getAnalyticsMapScriptable(name, operateParam);
        // A null or empty mapValue leaves the key out of the payload entirely rather than sending
        // an empty entry.
        if (!TextUtils.isEmpty(mapValue)) {
            mapScriptable.put("operate_param_map_value", mapValue);
        }
        triggerAnalyticsEvent(context, mapScriptable);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param name 事件名
     * @param paramsMap 数值型事件参数
     */
    public static void triggerAnalyticsEvent(String name, Map<String, String> paramsMap) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), name, paramsMap);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param context 上下文
     * @param name 事件名
     * @param paramsMap 数值型事件参数
     */
    public static void triggerAnalyticsEvent(Context context, String name,
                                             Map<String, String> paramsMap) {
        // As with "onEvent", "onEventValue" fills the name slot and the event name moves into
        // operate_param, followed by the map.
        triggerAnalyticsEvent(context, "onEventValue", name, paramsMap);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param context 上下文
     * @param name 事件名
     * @param operateParam 事件参数
     * @param paramsMap 数值型事件参数
     */
    public static void triggerAnalyticsEvent(Context context, String name, String operateParam,
                                             Map<String, String> paramsMap) {
        MapScriptable mapScriptable = getAnalyticsMapScriptable(name, operateParam);
        // The map is put in as given, with no copy made, so later changes to it by the caller may
        // still show up in the payload.
        mapScriptable.put("operate_param_map", paramsMap);
        triggerAnalyticsEvent(context, mapScriptable);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param context 上下文
     * @param mapScriptable 封装好的数据统计对象
     */
    public static void triggerAnalyticsEvent(Context context, MapScriptable mapScriptable) {
        // Every overload ends here, and all events share one event key; only the payload tells
        // them apart.
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }


}
