/*
 * Relative endpoint paths for the train certification HTTP interface, read by the Retrofit
 * annotations in ClientApi. Segments in braces are filled from @Path arguments whose names come
 * from ApiField, so renaming either side breaks the substitution. Most paths are version one,
 * while the trainee list uses v2. URL_TRAIN_SELECTED_COURSES serves two calls: a GET that reads
 * the selected courses and a PUT that sends a new list of course ids. Every other constant here
 * backs exactly one ClientApi method.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 项目名称：e-learning
 * <p>
 * 类描述：接口
 */
public class ApiUrl {
    /**
     * 服务器时间请求地址
     */
    public static final String URL_GET_SERVER_TIME = "/v1/server/serverTime";
    /**
     * 培训班模块描述
     */
    public static final String URL_TRAIN_MODULE_SETTING = "/v1/{project_id}/modulsettings";
    /**
     * 最新培训班列表
     */
    public static final String URL_TRAIN_LIST = "/v1/trains/pages";
    /**
     * 查询预选课程接口
     */
    public static final String URL_PRE_TERAIN = "/v1/users/trains/{train_id}/pre_trains";
    /**
     * 培训班详情
     */
    public static final String URL_TRAIN_INTRO_DETAILS = "/v1/trains/{train_id}";
    /**
     * 培训班报名
     */
    public static final String URL_TRAIN_INTRO_ENROLL = "/v1/users/trains/{train_id}/trainees/enroll";
    /**
     * 我的培训班进度
     */
    public static final String URL_TRAIN_INTRO_PROGRESS = "/v1/users/trains/{train_id}/progress";
    /**
     * 培训班考试列表
     */
    public static final String URL_TRAIN_INTRO_EXAM_LIST = "/v1/trains/{train_id}/exams";
    /**
     * 培训班课程列表
     */
    public static final String URL_TRAIN_COURSES = "/v1/trains/{train_id}/courses";
    /**
     * 培训班用户课程列表
     */
    public static final String URL_TRAIN_USERS_COURSES = "/v1/users/trains/{train_id}/courses";
    /**
     * 培训班用户已选课程
     */
    public static final String URL_TRAIN_SELECTED_COURSES = "/v1/users/trains/{train_id}/selected_courses";
    /**
     * 培训班学员列表 v2
     */
    public static final String URL_TRAINEES_PAGES = "/v2/trains/{train_id}/trainees/pages";
    /**
     * 培训班解锁信息
     */
    public static final String URL_TRAIN_UNLOCK_INFO = "/v1/users/trains/{train_id}/unlock_info";

    public ApiUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
