/*
 * Packs an analytics operation into a MapScriptable and raises it through AppFactory as the single
 * event named by APPFACTORY_DATA_ANALYTICS_EVENT. Overloads without a Context fill it from
 * AppContextUtil.getContext(). Overloads without an operation name use onEvent or onEventValue.
 * Every public method therefore ends in the four- or five-argument form that builds the map. The
 * map always holds operate_name and operate_param, while the parameter map and the map value are
 * added only when they are non-empty.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class BaseAnalyticsUtil {

    /**
     * Values sent under operate_name: onEvent is used by the overloads that take only a map value,
     * onEventValue by the ones that take a parameter map.
     */
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    private static final String OPERATE_NAME_ON_EVENT_VALUE = "onEventValue";

    /**
     * Name of the AppFactory event that every method triggers; the four keys below are the entries
     * of its parameter map.
     */
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    public BaseAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 触发onEvent事件
     * @param context 上下文
     * @param operateParam 操作的模块,研发自定义
     * @param paramMapValue 参数map的值
     */
    public static void triggerAnalyticsEvent(Context context, String operateParam, String paramMapValue){
        // Fills in onEvent as the operation name and sends no parameter map.
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT, operateParam, paramMapValue);
    }

    /**
     * 触发事件
     * @param context 上下文
     * @param operateName 操作名,比如onEvent等
     * @param operateParam 操作的模块,研发自定义
     * @param paramMapValue 参数map的值
     */
    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, String paramMapValue){
        MapScriptable parameters = new MapScriptable();
        parameters.put(OPERATE_NAME, operateName);
        parameters.put(OPERATE_PARAM, operateParam);
        // A null or empty value is left out of the map rather than sent as an empty entry, so the
        // null passed by triggerAnalyticsEvent(String) adds no operate_param_map_value key.
        if(!TextUtils.isEmpty(paramMapValue)){
            parameters.put(OPERATE_PARAM_MAP_VALUE, paramMapValue);
        }
        // Context and event name go to AppFactory unchanged; the only data a receiver gets is what
        // was put into parameters above.
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, parameters);
    }

    /**
     * 触发事件
     * @param context 上下文
     * @param operateName 操作名,比如onEvent等
     * @param operateParam 操作的模块,研发自定义
     * @param paramMap 参数集合
     * @param paramMapValue 参数map的值
     */
    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, Map<String, String> paramMap, String paramMapValue){
        MapScriptable parameters = new MapScriptable();
        parameters.put(OPERATE_NAME, operateName);
        parameters.put(OPERATE_PARAM, operateParam);
        // Null and empty maps are both omitted, so a receiver never sees an empty
        // operate_param_map entry.
        if(paramMap!=null &&!paramMap.isEmpty()){
            parameters.put(OPERATE_PARAM_MAP, paramMap);
        }
        if(!TextUtils.isEmpty(paramMapValue)){
            parameters.put(OPERATE_PARAM_MAP_VALUE, paramMapValue);
        }
        // Same trigger as the four-argument form; the two methods differ only in the optional map
        // entry.
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, parameters);
    }

    /**
     * 触发onEvent事件
     * @param operateParam 操作的模块,研发自定义
     */
    public static void triggerAnalyticsEvent(final String operateParam){
        // Passes null as the map value, which the builder skips, so the event carries only
        // operate_name and operate_param.
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, null);
    }

    /**
     * 触发onEvent事件
     * @param operateParam 操作的模块,研发自定义
     * @param paramMapValue 参数map的值
     */
    public static void triggerAnalyticsEvent(final String operateParam, final String paramMapValue){
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, paramMapValue);
    }

    /**
     * 触发onEventValue事件,包含多个键值对
     * @param context 上下文
     * @param operateParam 操作的模块,研发自定义
     * @param paramMap 参数集合
     * @param paramMapValue 参数map的值
     */
    public static void triggerAnalyticsOnEventValue(Context context, String operateParam, Map<String, String> paramMap, String paramMapValue){
        // Fixes the operation name to onEventValue and forwards everything else unchanged.
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, operateParam, paramMap, paramMapValue);
    }

    /**
     * 触发onEventValue事件,包含多个键值对
     * @param operateParam 操作的模块,研发自定义
     * @param paramMap 参数集合
     */
    public static void triggerAnalyticsOnEventValue(final String operateParam, final Map<String, String> paramMap){
        // Passes an empty string as the map value, which the builder drops, so only the parameter
        // map is sent.
        triggerAnalyticsOnEventValue(AppContextUtil.getContext(), operateParam, paramMap, "");
    }

}
