/*
 * Maps each tracked training-screen action to a fixed analytics event name and forwards it to
 * BaseTrainAnalysisUtil.onEventValue. Methods with a second string pass it on as the event's map
 * value, which is left out when null or empty. The other methods send the event name alone. The
 * context goes unchanged to AppFactory.triggerEvent.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

/**
 * 培训事件统计工具类
 */
public class TrainAnalysisUtil extends BaseTrainAnalysisUtil {

    public static void ele2Train(Context context) {
        onEventValue(context, "ele2_train");
    }

    public static void ele2TrainTop(Context context) {
        onEventValue(context, "ele2_train_top");
    }

    public static void ele2TrainList(Context context) {
        onEventValue(context, "ele2_train_list");
    }

    /**
     * courseSource is sent as operate_param_map_value, alongside operate_param "ele2_train_sort".
     */
    public static void ele2TrainSort(Context context, String courseSource) {
        onEventValue(context, "ele2_train_sort", courseSource);
    }

    public static void ele2TrainSelect(Context context, String courseSource) {
        onEventValue(context, "ele2_train_select", courseSource);
    }

    public static void ele2TrainApply(Context context) {
        onEventValue(context, "ele2_train_apply");
    }

    public static void ele2TrainUnlock(Context context) {
        onEventValue(context, "ele2_train_unlock");
    }

    /**
     * The type string is the event's map value, so callers choose which management action is
     * recorded under the single ele2_train_coursemgr name.
     */
    public static void ele2TrainCoursemgr(Context context, String type) {
        onEventValue(context, "ele2_train_coursemgr", type);
    }

    public static void ele2TrainEvacheck(Context context) {
        onEventValue(context, "ele2_train_evacheck");
    }

    public static void ele2TrainRecord(Context context, String mapValue) {
        onEventValue(context, "ele2_train_record",mapValue);
    }

    public static void ele2TrainCollect(Context context, String mapValue) {
        onEventValue(context, "ele2_train_collect",mapValue);
    }

    public static void ele2TrainMore(Context context) {
        onEventValue(context, "ele2_train_more");
    }

    public static void ele2TrainShare(Context context, String type) {
        onEventValue(context, "ele2_train_share", type);
    }

    /**
     * This event name starts with ele2_course, while every other name here starts with ele2_train.
     */
    public static void ele2CourseCourse(Context context) {
        onEventValue(context, "ele2_course_course");
    }

    public static void ele2TrainClassmate(Context context) {
        onEventValue(context, "ele2_train_classmate");
    }

    public static void ele2TrainPrecourse(Context context) {
        onEventValue(context, "ele2_train_precourse");
    }

}
