/*
 * Sends analytics events through the AppFactory event mechanism. Each call packs the operation
 * name onEvent, the event id and an optional value into a MapScriptable. It then triggers the
 * shared analytics event name for any listener of that event.
 */
package com.nd.ele.android.coin.certificate.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 数据分析工具类
 */
public class DataAnalysisUtil {

    /**
     * Event name passed to triggerEvent; the three OPERATE_PARAM and OPERATE_NAME constants below
     * are the keys used in the map.
     */
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String OPERATE_NAME                    = "operate_name";
    public static final String OPERATE_NAME_ON_EVENT           = "onEvent";
    public static final String OPERATE_PARAM                   = "operate_param";
    public static final String OPERATE_PARAM_MAP_VALUE         = "operate_param_map_value";

    /**
     * Event ids passed as param; the available-certificate dialog in this package sends the click
     * and close ids.
     */
    public static final String EVENT_ID_VOUCHER_IN_MYLIST      = "ele_voucher_mylist";
    public static final String EVENT_ID_VOUCHER_USE            = "ele_voucher_use";
    public static final String EVENT_ID_VOUCHER_HISTORY        = "ele_voucher_history";
    public static final String EVENT_ID_VOUCHER_OUT_MYLIST     = "ele_voucher_outmylist";
    public static final String EVENT_ID_VOUCHER_CLICK          = "ele_voucher_click";              // 点击代金券项
    public static final String EVENT_ID_VOUCHER_CANCLE         = "ele_voucher_cancle";
    public static final String EVENT_ID_VOUCHER_CLOSE          = "ele_voucher_closevalid";         // 关闭代金券使用框

    public static void onAnalyticsEvent(Context context, String param) {
        DataAnalysisUtil.onAnalyticsEvent(context, param, null);
    }
    /**
     *  事件采集统一方法  
     */
    public static void onAnalyticsEvent(Context context, String param, String paramValue ) {
        MapScriptable<String, String> mapScriptable = new MapScriptable<>();
        mapScriptable.put(DataAnalysisUtil.OPERATE_NAME, DataAnalysisUtil.OPERATE_NAME_ON_EVENT);
        mapScriptable.put(DataAnalysisUtil.OPERATE_PARAM, param);
        // A null or empty value is left out of the map entirely, so the one-argument overload
        // sends only the operation name and the event id.
        if (!TextUtils.isEmpty(paramValue)) {
            mapScriptable.put(DataAnalysisUtil.OPERATE_PARAM_MAP_VALUE, paramValue);
        }
        AppFactory.instance().triggerEvent(context, DataAnalysisUtil.APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
    }
    
}
