/*
 * Holds the string keys that screens use to pass values to one another when navigating. Because
 * senders and receivers must use the same constant, changing a key's value breaks every screen
 * that reads it. Two keys with the same value would overwrite each other in one bundle.
 */
package com.nd.hy.e.train.certification.data.common;

/**
 * 跳转时的bundle key统一管理
 */
public class Bundlekey {

    /**
     * /@link TrainInfoEntry
     */
    public static final String TRAIN_INFO = "TRAIN_INFO";

    /**
     * Keys for the study start and enrollment start times; their value types are set by the
     * screens that put and read them.
     */
    public static final String STUDY_START_TIME = "STUDY_START_TIME";

    public static final String ENROLL_START_TIME = "ENROLL_START_TIME";

    /**
     * 跳转到培训子项目 培训Id
     */
    public static final String TRAIN_ID = "train_id";

    /**
     * Passed together with TRAIN_ID when opening a training sub-project.
     */
    public static final String TRAIN_TITLE = "train_title";

    /**
     * 是否由动态的跳转到子项目
     */
    public static final String IS_TRAIN_ENROLL = "is_train_enroll";

    /** 用户学习该项目的 学习状态 */
    public static final String USER_TRAIN_STUDY_STATUS = "user_train_study_status";

    /** 用户学习该项目的 参与状态 */
    public static final String USER_TRAIN_REGIST_TYPE = "user_train_regist_type";

    /** 参训的人是否可以被授课 */
    public static final String USER_TRAIN_IS_ACCESSED = "user_train_is_accessed";

    /**
     * /@link UnlockCriteria
     */
    public static final String UNLOCK_CRITERIA = "unlock_criteria";

    /**
     * 是否需要选课
     */
    public static final String IS_NEED_CHOOSE_COURSE = "IS_NEED_CHOOSE_COURSE";
    /**
     * 跳转到其它页面后，等级明细页面是否可以进行评论或评价操作
     */
    public static final String USER_CAN_COMMENT = "user_can_comment";

    /**
     * 选课页的选修完成学时
     */
    public static final String FINISH_OPTION_HOUR = "finish_option_hour";

    /**
     * 选课页的选修需完成学时
     */
    public static final String DEMAND_OPTION_HOUR = "demand_option_hour";

    /**
     * 选课页的必修完成学时
     */
    public static final String FINISH_REQUIRE_HOUR = "finish_require_hour";

    //选课页的选课页标题栏模块名称  如：“客运科”
    public static final String SELECT_COURSE_CAPTION = "select_course_caption";

    /**
     * Its value is upper-case and equals its name, like the first three keys.
     */
    public static final String SP_CACHE_FINISH_HOUR = "SP_CACHE_FINISH_HOUR";
}
