/*
 * Packs an analytics event name, plus an optional extra value, into a MapScriptable keyed by the
 * constants below, and fires it as the app-factory analytics event. The one-argument overload
 * delegates with a null value, so both paths build the same map layout. Nothing is sent until
 * AppFactory reports that it is initialised.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 数据统计
 */
public class DataAnalysisUtil {

    /**
     * Event name passed to triggerEvent on every call in this class.
     */
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * 数据统计
     * @param ctx
     * @param operateParam  事件名称：建议使用模块简称
     */
    public static void onAnalyticsEvent(Context ctx,String operateParam) {
        onAnalyticsEvent(ctx, operateParam, null);
    }

    /**
     * 数据统计（带参数）
     * @param ctx
     * @param operateParam  事件名称： 建议使用模块简称
     * @param operateParamMapValue key：事件名称（自定义定义），value：自定义值；事件参数+自定义值，以对象的形式传入，一般用于事件内部数量细化。
     */
    public static void onAnalyticsEvent(Context ctx, String operateParam, String operateParamMapValue) {
        // The map always holds operate_name=onEvent and operate_param; for example,
        // onAnalyticsEvent(ctx, ELE2_EXAM_LIST) sends {operate_name: onEvent, operate_param:
        // ele2_exam_list}.
        MapScriptable<String,String> mapScriptable = new MapScriptable();
        mapScriptable.put(DataAnalysisUtil.OPERATE_NAME, DataAnalysisUtil.OPERATE_NAME_ON_EVENT);
        mapScriptable.put(DataAnalysisUtil.OPERATE_PARAM, operateParam);
        // A null or empty value is skipped, so the key is left out rather than sent blank.
        if(!TextUtils.isEmpty(operateParamMapValue)){
            mapScriptable.put(DataAnalysisUtil.OPERATE_PARAM_MAP_VALUE, operateParamMapValue);
        }
        //此处的具体的事件名称和事件参数，请勿修改
        Context context = ctx;
        String eventName = DataAnalysisUtil.APPFACTORY_DATA_ANALYTICS_EVENT;
        // Events raised before AppFactory is initialised are dropped, not kept for later.
        if (AppFactory.instance().isInited()) {
            AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
        }
    }

    //appfactory数据统计--操作名称
    public static final String OPERATE_NAME = "operate_name";
    //appfactory数据统计--事件名称：建议使用模块简称
    public static final String OPERATE_PARAM = "operate_param";
    //appfactory数据统计--操作名称：onEvent
    public static final String OPERATE_NAME_ON_EVENT = "onEvent";
    //appfactory数据统计-- key：事件名称（自定义定义），需要App增加，value：自定义值；事件参数+自定义值，以对象的形式传入，一般用于事件内部数量细化。
    public static final String OPERATE_PARAM_MAP = "operate_param_map";
    //appfactory数据统计-- key：固定为 operateParamMapValue
    public static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    //考试列表统计事件
    public static final String ELE2_EXAM_LIST = "ele2_exam_list";
}
