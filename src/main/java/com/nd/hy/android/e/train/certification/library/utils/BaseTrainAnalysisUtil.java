/*
 * Packs an analytics event name, and optionally one detail value, into a MapScriptable. It then
 * fires the map through AppFactory as the "appfactory_data_analytics_event" event. Subclasses call
 * these protected helpers with fixed event names.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 带参数事件统计工具类
 */
public class BaseTrainAnalysisUtil {

    protected static void onEventValue(Context context, String operateParam) {
        onEventValue(context, operateParam, null);
    }

    protected static void onEventValue(Context context, String operateParam, String operateMapValue) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onEvent");
        mapScriptable.put("operate_param", operateParam);

        // Only a non-empty value is added. A null or "" detail yields an event without the
        // operate_param_map_value key.
        if (!TextUtils.isEmpty(operateMapValue)) {
            mapScriptable.put("operate_param_map_value", operateMapValue);
        }

        AppFactory.instance().triggerEvent(context,
                "appfactory_data_analytics_event", mapScriptable);
    }

}
