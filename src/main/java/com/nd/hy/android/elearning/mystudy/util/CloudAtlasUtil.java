/*
 * Reports user actions to the app factory's data-analytics event channel. Each public event method
 * names its action by a string resource and, for the tab, list, course and function events, an
 * extra value string. All of them end in one of the two working triggerEvent overloads, which
 * resolve the resource to text, put it in a MapScriptable under operate_param, and fire
 * appfactory_data_analytics_event. A null context sends nothing, and any exception while building
 * or sending is printed and logged rather than thrown.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 上报用户行为工具类
 *
 */
public class CloudAtlasUtil {
    /**
     * 进入搜索页面
     */
    public static void eventSearchInput(Context context) {
        // Search events send only their key string, so they go through the int overload with no
        // value.
        triggerEvent(context, R.string.ele_sear_input);
    }
    /**
     * 修改搜索内容
     */
    public static void eventSearchRecord(Context context) {
        triggerEvent(context, R.string.ele_sear_record);
    }

    /**
     * 放弃搜索,返回上一页事件
     */
    public static void eventSearchCancel(Context context) {
        triggerEvent(context, R.string.ele_sear_cancel);
    }

    /**
     * 清空搜索内容
     */
    public static void eventSearchClear(Context context) {
        triggerEvent(context, R.string.ele_sear_clear);
    }

    /**
     * 确认搜索
     */
    public static void eventSearchConfirm(Context context) {
        triggerEvent(context, R.string.ele_sear_sear);
    }

    /**
     * -1 marks no value string to attach.
     */
    public static void eventMyStudyHome(Context context) {
        triggerEvent(context, R.string.ele_my_event_home);
    }

    public static void eventTopRank(Context context) {
        triggerEvent(context, R.string.ele_my_event_top_rank);
    }

    /**
     * The tab text becomes the event value; a null or empty tab sends the event without one.
     */
    public static void eventMyStudyTab(Context context, String tab) {
        triggerEvent(context, R.string.ele_my_event_tab, tab);
    }

    public static void eventMyStudyListStarting(Context context, String list) {
        triggerEvent(context, R.string.ele_my_event_list_starting, list);
    }

    public static void eventMyStudyListFinish(Context context, String list) {
        triggerEvent(context, R.string.ele_my_event_list_finish, list);
    }

    public static void eventMyStudyCourseStart(Context context, String course) {
        triggerEvent(context, R.string.ele_my_event_course_start, course);
    }

    public static void eventMyStudyCourseContinue(Context context, String course) {
        triggerEvent(context, R.string.ele_my_event_course_continue, course);
    }

    /**
     * The four function events share one key resource and differ only in the func text the caller
     * supplies.
     */
    public static void eventMyStudyFuncExam(Context context, String func) {
        triggerEvent(context, R.string.ele_my_event_func, func);
    }

    public static void eventMyStudyFuncQa(Context context, String func) {
        triggerEvent(context, R.string.ele_my_event_func, func);
    }

    public static void eventMyStudyFuncDownload(Context context, String func) {
        triggerEvent(context, R.string.ele_my_event_func, func);
    }

    public static void eventMyStudyFuncCoinCert(Context context, String func) {
        triggerEvent(context, R.string.ele_my_event_func, func);
    }

    public static void triggerEvent(Context context, int keyRes) {
        // -1 is an int literal, so this resolves to the resource-id overload, not the String one.
        triggerEvent(context, keyRes, -1);
    }

    // 高效云图统计方法触发
    public static void triggerEvent(Context context, int keyRes, int valueRes) {
        // Without a context no resource can be read, so the event is dropped silently.
        if (context != null) {
            try {
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
                mapScriptable.put("operate_name", "onEvent");
                // An unknown resource id makes getString throw; the catch below absorbs it and
                // nothing is sent.
                mapScriptable.put("operate_param", context.getString(keyRes));
                if (valueRes != -1) {
                    mapScriptable.put("operate_param_map_value", context.getString(valueRes));
                }
                // Both overloads build the same map shape, so the receiver sees
                // operate_param_map_value only when a value was supplied.
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
            } catch (Exception e) {
                e.printStackTrace();
                Ln.e(e);
            }
        }
    }

    /**
     * The value is attached only when mapValue is non-empty.
     */
    public static void triggerEvent(Context context, int keyRes, String mapValue) {
        if (context != null) {
            try {
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
                mapScriptable.put("operate_name", "onEvent");
                mapScriptable.put("operate_param", context.getString(keyRes));
                // Here absence is judged by text: null and "" are dropped, but a whitespace-only
                // value is still sent.
                if (!TextUtils.isEmpty(mapValue)) {
                    mapScriptable.put("operate_param_map_value",mapValue);
                }
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
            } catch (Exception e) {
                e.printStackTrace();
                Ln.e(e);
            }
        }
    }
}
