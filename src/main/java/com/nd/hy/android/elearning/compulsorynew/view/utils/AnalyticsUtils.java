/*
 * Reports page clicks as analytics events. Each public method fixes an event id and an optional
 * label, and the private send method packs them into a script map and fires one framework event
 * with it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Click statistics of the compulsory learning pages, sent as the app's analytics event.
 */
public class AnalyticsUtils {
    /**
     * Every click goes out under this one event name; the click itself is told apart by the id in
     * operate_param.
     */
    private static final String EVENT = "appfactory_data_analytics_event";

    public AnalyticsUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing when context is null, so callers need no check of their own. A null label
     * leaves the operate_param_map_value key out of the map rather than storing null.
     */
    private static void send(Context context, String eventId, String label) {
        if (context == null) {
            return;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("operate_name", "onEvent");
        param.put("operate_param", eventId);
        if (label != null) {
            param.put("operate_param_map_value", label);
        }
        AppFactory.instance().triggerEvent(context, EVENT, param);
    }

    /**
     * The tab text becomes the label, so one event id covers all tabs.
     */
    public static void eventTaskTab(Context context, String tab) {
        send(context, "ele_fnew_task_tab", tab);
    }

    public static void eventTaskSelect(Context context) {
        send(context, "ele_fnew_task_select", null);
    }

    public static void eventTaskDetailTabSelect(Context context, String tab) {
        send(context, "ele_fnew_task_detail_tab", tab);
    }

    public static void eventRecommandSelect(Context context) {
        send(context, "ele_fnew_recommend_select", null);
    }

    public static void eventJobListRankSelect(Context context) {
        send(context, "ele_fnew_job_list_rank", null);
    }

    public static void eventCourseSelect(Context context) {
        send(context, "ele_fnew_course_select", null);
    }

    public static void eventCourseConSelect(Context context) {
        send(context, "ele_fnew_course_continue", null);
    }

    public static void eventRankDetail(Context context, String rank) {
        send(context, "ele_fnew_rank_detail", rank);
    }

    public static void eventConfirmSelect(Context context, String which) {
        send(context, "ele_fnew_confirm_select", which);
    }
}
