/*
 * Records course-study analytics events. Each method packs course or resource details into a new
 * HashMap under fixed keys and passes it, with a fixed event name, to BaseAnalyticsUtil, which
 * uses the application context from AppContextUtil. Map events go out with operate_name
 * "onEventValue", the event name as operate_param and the map as operate_param_map. The exit event
 * carries no map and goes out as "onEvent", with the event name as operate_param. All methods are
 * static and keep no state.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class CourseCoreAnalyticsUtil {

    public CourseCoreAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用来触发数据统计服务
     *
     * @param id 课程id
     * @param name 课程名
     */
    public static void ele2CourseDetail(String id, String name) {
        // A fresh map is built on every call, so nothing is carried over between events. HashMap
        // accepts null values, so a null id or name is sent as a null entry.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("name",name);
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_Detail",params);
    }
    /**
     * 课程退出学习
     *
     */
    public static void ele2CourseExit() {
        // The single-argument overload passes an empty operate param. That empty string fails the
        // TextUtils.isEmpty check, so no operate_param_map_value key is added to the event.
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_exit");
    }

    /**
     * 用来触发数据统计服务
     *
     * @param id 课程id
     * @param name 课程名
     */
    public static void ele2CoursePlay(String id, String name, String resourceType) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("name",name);
        // The resource type goes under the key "type", next to the same "id" and "name" keys that
        // the course detail event uses.
        params.put("type",resourceType);
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_play",params);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param id 课程id
     * @param name 课程名
     */
    public static void ele2CourseResourceDownload(String id, String name, String resourceType) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("name",name);
        params.put("type",resourceType);
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_resource_download",params);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param courseId 课程id
     * @param resourceId 资源id
     * @param name 资源名
     */
    public static void ele2CourseSection(String courseId, String resourceId, String name) {
        Map<String,String> params = new HashMap<>();
        // These keys are the lower-case "courseid" and "resourceid", not the "id" key of the
        // course events, so reports must read section events under these names.
        params.put("courseid",courseId);
        params.put("resourceid",resourceId);
        params.put("name",name);
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_section",params);
    }

    /**
     * 用来触发数据统计服务
     *
     * @param courseId 课程id
     * @param name 资源名
     */
    public static void ele2CourseTabSwith(String name, String courseId, String coursename) {
        // The first argument is stored as "name" and the course fields as "courseid" and
        // "coursename", in the order the parameters are declared.
        Map<String,String> params = new HashMap<>();
        params.put("name",name);
        params.put("courseid",courseId);
        params.put("coursename",coursename);
        BaseAnalyticsUtil. triggerAnalyticsEvent("ele2_course_tab_switch",params);
    }

}
