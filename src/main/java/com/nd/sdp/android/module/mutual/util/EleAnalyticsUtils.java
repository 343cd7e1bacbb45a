/*
 * Sends analytics events by packing an operation name, an event id and optional attributes into a
 * MapScriptable and firing it through AppFactory under a single event name. The onEventValue
 * variants go through the generic triggerAnalyticsEvent path to send attribute maps. The two
 * triggerEvent overloads resolve string resource ids and send plain onEvent calls, and the eventX
 * helpers bind fixed resource ids to those overloads.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class EleAnalyticsUtils {
    static String Tag = "umengAnalytis";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    private static final String OPERATE_NAME_ON_EVENT_VALUE = "onEventValue";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * 触发统计事件
     */
    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, Map<String, String> operateParamMap, String operateParamMapValue) {
        {
            // The map and the value are added only when non-empty, so the receiver sees the key
            // absent rather than empty. Unlike triggerEvent, this method has no null check or
            // try/catch, so a null context or a failing AppFactory call propagates to the caller.
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put(OPERATE_NAME, operateName);
            mapScriptable.put(OPERATE_PARAM, operateParam);
            if (operateParamMap != null && !operateParamMap.isEmpty()) {
                mapScriptable.put(OPERATE_PARAM_MAP, operateParamMap);
            }
            if (!TextUtils.isEmpty(operateParamMapValue)) {
                mapScriptable.put(OPERATE_PARAM_MAP_VALUE, operateParamMapValue);
            }
            AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
        }
    }

    public static void triggerAnalyticsOnEventValue(Context context, String operateParam, Map<String, String> operateParamMap, String operateParamMapValue) {
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, operateParam, operateParamMap, operateParamMapValue);
    }

    /**
     * Uses the application context from AppContextUtil and an empty value, which
     * triggerAnalyticsEvent then omits.
     */
    public static void triggerAnalyticsOnEventValue(String operateParam, Map<String, String> operateParamMap) {
        Context context = AppContextUtil.getContext();
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, operateParam, operateParamMap, "");
    }


    /**
     * operateParamMapValue is a string resource id resolved into the event id, and operateParam is
     * the optional free-text value. Any exception, such as a missing resource, is printed and
     * swallowed, and a null context sends nothing.
     */
    public static void triggerEvent(Context context, int operateParamMapValue, String operateParam) {
        try {
            if (context != null) {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                mapScriptable.put(OPERATE_PARAM, context.getString(operateParamMapValue));
                if (!TextUtils.isEmpty(operateParam)) {
                    mapScriptable.put(OPERATE_PARAM_MAP_VALUE, operateParam);
                }
                AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void triggerEvent(Context context, int operateParamMapId, int operateParamMapValue) {
        try {
            if (context != null) {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                mapScriptable.put(OPERATE_PARAM, context.getString(operateParamMapId));
                // -1 is the sentinel for no value, in which case only the event id is sent; any
                // other id is resolved through getString.
                if (operateParamMapValue != -1) {
                    mapScriptable.put(OPERATE_PARAM_MAP_VALUE, context.getString(operateParamMapValue));
                }
                AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 首页Tab页
     */
    public static void eventTabHome(Context context) {
        triggerEvent(context, R.string.ele_analytic_tab_home, R.string.ele_analytic_tab_home_name);
    }

    /**
     * 展现首页->全部学习时
     */
    public static void eventShowAllStudyFragment(Context context) {
        // Passing null selects the String overload of triggerEvent, since null cannot be an int;
        // TextUtils.isEmpty(null) is true, so no value key is sent.
        triggerEvent(context, R.string.ele_analytic_study_all, null);
    }

    /**
     * 展现首页->我的学习时
     */
    public static void eventShowMyStudyFragment(Context context) {
        triggerEvent(context, R.string.ele_analytic_study_my, null);
    }

    /**
     * 首页->学习->搜索
     */
    public static void eventHomeStudySearch(Context context) {
        triggerEvent(context, R.string.ele_analytic_studytab_search_id, R.string.ele_analytic_studytab_search_name);
    }

    /**
     * 切换tab
     * @param tabType tab类型
     * @param param tab参数
     */
    public static void eventTaSwitch(String tabType, String param) {
        // Both attributes go into the map as given, even when null; the event id comes from a
        // resource, and the value sent is empty, so it is omitted.
        String type= tabType;
        String name = param;
        final Map<String, String> attributes = new HashMap<>();
        attributes.put("type", type);
        attributes.put("name", name);
        triggerAnalyticsOnEventValue(AppContextUtil.getContext().getString(R.string.ele_analytic_tab_switch), attributes);
    }

    /**
     * 首页->推荐
     */
    public static void eventRecommend(Context context) {
        triggerEvent(context, R.string.ele_analytic_recommend_id, R.string.ele_analytic_recommend_name);
    }

    /**
     * 首页->推荐->分类
     */
    public static void eventRecommendTab(Context context, String recommendTabName) {
        // The tab name is runtime text, so it goes through the String overload as the value,
        // unlike the resource-id pairs above.
        triggerEvent(context, R.string.ele_analytic_studyall_channel_id, recommendTabName);
    }

}
