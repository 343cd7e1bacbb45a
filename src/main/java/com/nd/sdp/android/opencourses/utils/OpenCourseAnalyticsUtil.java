/*
 * Sends one analytics event per course tap by asking the app framework to trigger its analytics
 * event, carrying the course id and title.
 */
package com.nd.sdp.android.opencourses.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the open course pages, sent to the app's analytics component.
 */
public class OpenCourseAnalyticsUtil {

    private static final String EVENT_COURSE_LIST = "ele2_course_list";

    public OpenCourseAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A course of the list was tapped.
     */
    public static void ele2CourseList(String courseId, String courseTitle) {
        // The id and title go in a plain map nested under operate_param_map; the outer scriptable
        // map names the analytics operation and the event key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", courseId);
        params.put("name", courseTitle);
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        map.put("operate_name", "onEventValue");
        map.put("operate_param", EVENT_COURSE_LIST);
        map.put("operate_param_map", params);
        // Uses the application context from AppContextUtil, so callers need no Context of their
        // own.
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", map);
    }
}
