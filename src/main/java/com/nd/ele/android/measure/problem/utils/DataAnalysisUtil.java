/*
 * Sends analytics events through the app factory's event mechanism and defines the event names and
 * values used with it. Each event becomes a map whose operate name is always onEvent, carrying the
 * event name and, when given, a value. The map is triggered under the analytics event name below.
 */
package com.nd.ele.android.measure.problem.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class DataAnalysisUtil {
    /** onEvent */
    public static final String OPERATE_NAME_ON_EVENT = "onEvent";
    /** operate_name */
    public static final String OPERATE_NAME = "operate_name";
    /** operate_param */
    public static final String OPERATE_PARAM = "operate_param";
    /** operate_param_map_value */
    public static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    /**
     * Name of the app factory event that receives every analytics map.
     */
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    // 考试卡
    public static final String ELE2_EXAM_CARD = "ele2_exam_card";
    // 退出
    public static final String ELE2_EXAM_EXIT = "ele2_exam_exit";
    // 答案解析
    public static final String ELE2_EXAM_ANALYZE = "ele2_exam_analyze";
    // 再考一套
    public static final String ELE2_EXAM_AGAIN = "ele2_exam_again";
    // 弹窗选择按钮
    public static final String ELE2_EXAM_SELECT = "ele2_exam_select";
    // 退出后 退出考试
    public static final String VALUE_ELE2_EXAM_EXIT_SURE = "value_ele2_exam_exit_sure";
    // 退出后 我再想想
    public static final String VALUE_ELE2_EXAM_EXIT_CANCEL = "value_ele2_exam_exit_cancel";
    // 再考事件 成绩后 再考一套
    public static final String VALUE_ELE2_EXAM_SCORE_AGAIN = "value_ele2_exam_score_again";
    // 再考事件 成绩后 关闭
    public static final String VALUE_ELE2_EXAM_SCORE_CLOSE = "value_ele2_exam_score_close";
    // 开始成绩考试
    public static final String ELE2_EXAM_ENTER = "ele2_exam_enter";
    // 完成考卷
    public static final String ELE2_EXAM_DONE = "ele2_exam_done";
    // 成绩弹窗
    public static final String ELE2_EXAM_SCORE = "ele2_exam_score";
    // 切换历史卷
    public static final String ELE2_EXAM_HISTORY = "ele2_exam_history";
    // 筛选卷
    public static final String ELE2_EXAM_FLITER = "ele2_exam_fliter";
    // 标记卷
    public static final String ELE2_EXAM_FLAG = "ele2_exam_flag";
    // 题库分享
    public static final String ELE2_EXAM_BANK = "ele2_exam_bank";


    /**
     * Holds no state; all behavior is in the static methods.
     */
    public DataAnalysisUtil() {

    }


    public static void onAnalyticsEvent(Context context, String event) {
        // A null value means the value key is left out of the map.
        onAnalyticsEvent(context, event, null);
    }

    public static void onAnalyticsEvent(Context context, String event, String value) {
        MapScriptable mapJson = new MapScriptable();
        mapJson.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
        mapJson.put(OPERATE_PARAM, event);
        // Both null and empty values are skipped, so an event with value "" looks the same as one
        // without a value.
        if (!TextUtils.isEmpty(value)) {
            mapJson.put(OPERATE_PARAM_MAP_VALUE, value);
        }
        // A new map is built on each call, and the context is passed to the app factory unchanged.
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapJson);
    }

}
