package com.nd.sdp.android.opencourses.service;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Holds the CourseService given at construction; the field is public and can be replaced after
 * that.
 */
public class DataLayer {

    public CourseService mCourseService;

    /**
     * courseService is stored as given, and null is not rejected.
     */
    public DataLayer(CourseService courseService) {
        mCourseService = courseService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseService getCourseService() {
        return mCourseService;
    }

    /**
     * Retrofit-style contract returning RxJava Observables; nothing is fetched until a subscriber
     * subscribes.
     */
    public static interface CourseService {

        /**
         * 获取公开课列表
         *
         * @param offset   开始下标
         * @param limit    每次取多少条数据
         * @param tags     标签
         * @param type     经验类型
         * @param is_split 是否需要拆分 1拆分，0 不拆分
         */
        Observable<OpenCourseEntry> getOpenCourseList(int offset, int limit, String[] tags, int type, int is_split);

        /**
         * 获取岗训列表
         */
        Observable<SpecialTrainEntry> getSpecialTrainList(String identifier);

        /**
         * 获取学习记录
         * @param event_type 事件类型。0 题库导航1 学习 2 考试计划，取1
         * @param projectId 项目
         */
        Observable<HasDoneList> getSpecialTrainHasDoneCount(String event_type, String projectId, int size, long updateTime, int offset, int limit);

        /**
         * 获取课程总数
         *
         * @param project 项目ID，若是公开课，值为空，岗训为各项目的项目ID
         * @param unit  公开课的单元ID，岗训工种ID
         * @param type  资源类型，7为微课
         */
        Observable<TotalQuestionList> getSpecialTrainTotalCount(String project, String unit, String type);

    }
}
