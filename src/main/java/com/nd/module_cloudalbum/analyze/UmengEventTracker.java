/*
 * Forwards analytics events to the app factory as the appfactory_data_analytics_event trigger.
 * Each public method packs its arguments into a MapScriptable under operate_name, operate_param
 * and related keys, then calls AppFactory.triggerEvent. A null context makes the method return
 * without sending anything, and an exception thrown while building or triggering is logged rather
 * than propagated. onEvent delegates to sendEvent with the operation name fixed to onEvent, while
 * the two value methods fix it to onEventValue and attach a map.
 */
package com.nd.module_cloudalbum.analyze;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public final class UmengEventTracker {

    /**
     * 【public】事件统计
     * @param context       上下文
     * @param eventId       事件ID
     * @param eventLabel    事件描述
     */
    public static final void onEvent(Context context, String eventId, String eventLabel) {
        sendEvent(context, "onEvent", eventId, eventLabel);
    }

    /**
     * 【public】分析应用业务数据
     * @param context       上下文
     * @param operateName   事件名称
     * @param operateParam  分析参数
     */
    public static final void sendEvent(Context context, String operateName, String operateParam, String operateParamMapValue) {
        if (null == context)
            return;
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", operateName);
            mapScriptable.put("operate_param", operateParam);
            // Only a non-empty extra value is added, so for onEvent a null or empty label leaves
            // the key out of the payload.
            if (!TextUtils.isEmpty(operateParamMapValue)) {
                mapScriptable.put("operate_param_map_value", operateParamMapValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Log.e("UmengAnalyzer", "triggerEvent exception", e);
        }
    }

    /**
     * 【public】分析具有多个属性的数值
     * @param context       上下文
     * @param operateName   业务统计标识
     * @param valueMap      具有多个属性的数值
     */
    public static final void onEventValue(Context context, String operateName, Map valueMap) {
        if (null == context)
            return;
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", "onEventValue");
            mapScriptable.put("operate_param", operateName);
            // The caller's map goes under operate_param_map; unlike the label in sendEvent, it
            // gets no emptiness check.
            mapScriptable.put("operate_param_map", valueMap);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Log.e("UmengAnalyzer", "triggerEventValue exception", e);
        }
    }

    /**
     * Sends the same payload as onEventValue plus an integer under operate_param_value, for
     * example a count of 3 alongside the attribute map.
     */
    public static final void onEventValueWithValue(Context context, String operateName, Map valueMap, int value) {
        if (null == context)
            return;
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", "onEventValue");
            mapScriptable.put("operate_param", operateName);
            mapScriptable.put("operate_param_map", valueMap);
            mapScriptable.put("operate_param_value", value);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Log.e("UmengAnalyzer", "triggerEventValue exception", e);
        }
    }
}
