/*
 * Fires named analytics events through BaseAnalyticsUtil, one static method per event, each
 * sending a fixed event name. Some methods also forward a caller-supplied extId string, and
 * ele2CourseVideoBack sends a map instead.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.platform.course.core.utils.BaseAnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据采集
 */
public class CourseAnalyticsUtil {

    /**
     * 学习报名
     */
    public static void ele2CourseApply() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_apply");
    }

    /**
     * 收藏
     */
    public static void ele2CourseCollect() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_collect");
    }

    /**
     * 继续学习
     */
    public static void ele2CourseContinue() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_continue");
    }

    public static void ele2CourseEvacheck() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_evacheck");
    }

    /**
     * 提交评分
     */
    public static void ele2CourseFeedback() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_feedback");
    }

    /**
     * 课程目录
     */
    public static void ele2CourseLdlist() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_ldlist");
    }

    /**
     * 视屏播放事件
     */
    public static void ele2CoursePlay(String extId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_play", extId);
    }

    /**
     * Like ele2CoursePlay, forwards the caller's extId unchanged as the event's extra value.
     */
    public static void ele2CourseRecord(String extId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_record", extId);
    }

    /**
     * 课程配置
     */
    public static void ele2CourseSet() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_set");
    }

    /**
     * The setitem event carries extId, unlike the argument-free ele2CourseSet.
     */
    public static void ele2CourseSetItem(String extId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_setitem", extId);
    }

    /**
     * 分享
     */
    public static void ele2CourseShare() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_share");
    }

    /**
     * 查看考试
     */
    public static void ele2CourseToexam() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_toexam");
    }

    /**
     * 从视屏返回
     */
    public static void ele2CourseVideoBack(String id, String name) {
        // The video-back event carries its data as a map with the keys id and name; null arguments
        // go into the HashMap as given.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_videoback", map);
    }
}
