/*
 * Holds shared constants for course screens: string keys under which course, resource and video
 * values are stored, and integer codes for those values. The integer groups (user registration
 * status, course registration type, course status code, unlock type) are plain ints, not enums, so
 * nothing stops a value from one group being compared with another.
 */
package com.nd.hy.android.course;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    public static final String RESOURCE_ID = "resource_id";  //资源系统的resourceId
    public static final String COURSE_ID = "course_id";  //课程id
    public static final String CUSTOM_TYPE = "business_course"; //客户端主题
    public static final String USER_REGIST_STATUS = "user_regist_status"; //用户报名状态
    public static final String COURSE_REGIST_TYPE = "course_regist_type"; //课程报名类型
    /**
     * User registration states run 0 to 3, while the matching COURSE_REGIST_TYPE values below run
     * 1 to 4, so a same-named pair differs by one; for example USER_REGIST_STATUS_CAN_LEARN is 1
     * but COURSE_REGIST_TYPE_CAN_LEARN is 2, so map between them by name, not by raw value.
     */
    public static final int USER_REGIST_STATUS_NO_ENROLL = 0; //尚未报名
    public static final int USER_REGIST_STATUS_CAN_LEARN = 1; //可以学习
    public static final int USER_REGIST_STATUS_WAITING_AUDITING = 2; //等待审核
    public static final int USER_REGIST_STATUS_AUDITING_REFUSE = 3; //审核未通过
    public static final int COURSE_REGIST_TYPE_NO_ENROLL = 1; //免费课程
    public static final int COURSE_REGIST_TYPE_CAN_LEARN = 2; //需要报名的课程
    public static final int COURSE_REGIST_TYPE_WAITING_AUDITING = 3; //报名需要审核的课程
    public static final int COURSE_REGIST_TYPE_AUDITING_REFUSE = 4; //课程报名审核未通过

    /**
     * Status codes fall into two bands: 0 to 7 are states before enrollment and 20 to 23 are
     * states after it, so a test such as code >= 20 separates enrolled from not enrolled only
     * while new codes keep to these bands.
     */
    public static final int STATUS_CODE_CAN_ENROLL = 0; //可以报名课程
    public static final int STATUS_CODE_WILL_ENROLL = 1; //具备报名资格，但是未到报名时间
    public static final int STATUS_CODE_FINISH_ENROLL = 2; //具备报名资格，已经超过报名时间
    public static final int STATUS_CODE_NUMBER_FULL = 3; //报名名额已满
    public static final int STATUS_CODE_WAITING_AUDITING = 4; //等待审核
    public static final int STATUS_CODE_AUDITING_REFUSE = 5; //审核未通过
    public static final int STATUS_CODE_OFFLINE_ENROLL = 6; //线下报名
    public static final int STATUS_CODE_UNLOGIN = 7; //未登录
    public static final int STATUS_CODE_CAN_LEARN = 20; //已报名，进入学习状态
    public static final int STATUS_CODE_WILL_BEGIN = 21; //已报名，开课之前的状态
    public static final int STATUS_CODE_COURSE_OVER = 22; //已报名，课程已经结束
    public static final int STATUS_CODE_UNLOCK = 23; //课程具备首先学习先决课程未达标的状态

    public static final String COURSE_STATUS_CODE = "course_status_code"; //词条状态码的key

    public static final String COURSEINFO_SHARE_WEBLINK = "courseinfo_share_weblink"; //客户端分享链接
    public static final String COURSEINFO_MODULE_SETTINGS = "courseinfo_module_settings"; //客户端显示哪些模块
    public static final String COURSEINFO_SEQUENTIAL = "courseinfo_sequential"; //是否按照顺序学习，true为顺序学习
    public static final String COURSEINFO_PASS_ALL_PRIOR_COURSE = "courseinfo_pass_all_prior_course"; //是否需要通过所有的前置条件
    public static final String COURSEINFO_PERIOR_COURSE_TITLE = "courseinfo_perior_course_title"; //前置课程的标题
    public static final String COURSEINFO_UNLOCKTYPE = "courseinfo_unlocktype"; //先决课程的解锁类型
    public static final String COURSEINFO_CUSTOM_ID = "courseinfo_custom_id"; //课程的个性化ID
    public static final String COURSEINFO_COURSE_START_TIME = "courseinfo_course_start_time"; //开课时间
    public static final String COURSEINFO_DESCRIPTION = "courseinfo_description"; //课程描述
    public static final String COURSEINFO_REGIST_START_TIME = "courseinfo_regist_start_time"; //报名开始时间

    public static final String COURSERESOURCE_EXPERIENCE_CONFIG = "courseResource_experience_config"; //课程资源的体验规则key
    public static final int COURSE_EXPTYPE_FREE = 1; //课程资源的体验规则中表示学习不计时的标识
    public static final String COURSERESOURCE_ISALLOWED_DOWNLOAD = "courseResource_isallowed_download"; //是否允许下载，true表示允许下载

    public static final String COURSEINFO_FAV_ID = "courseInfo_fav_id"; //取消收藏需要收藏的id
    public static final String COURSEINFO_IS_FAV = "courseInfo_is_fav"; //课程是否收藏
    public static final String COURSEINFO_PROGRESS_PERCENT = "courseInfo_progress_percent"; //学习进度计算的占比
    public static final String COURSEINFO_EFFECTIVE_PERIOD = "courseInfo_effective_period";  //客户端显示的有效期
    /**
     * COURSEINFO_EFFECTIVE_PERIOD and COURSEINFO_TOTAL_PERIOD each have a _RAW twin: the plain key
     * carries the text the client shows, and the _RAW key carries the value as the resource system
     * sent it.
     */
    public static final String COURSEINFO_EFFECTIVE_PERIOD_RAW = "courseInfo_effective_period_raw";  //资源系统传的有效期
    public static final String COURSEINFO_TOTAL_PERIOD = "courseInfo_total_period"; //客户端显示学习总时长
    public static final String COURSEINFO_TOTAL_PERIOD_RAW = "courseInfo_total_period_raw"; //资源系统传的总时长
    public static final String COURSEINFO_PERIOD_UNIT = "courseInfo_period_unit"; //有效期的单位，1：月:2:年
    /**
     * The stored key text is courseInfo_prpgress_status, so code that reads this entry must use
     * the constant or that exact text.
     */
    public static final String COURSEINFO_PROGRESS_STATUS = "courseInfo_prpgress_status"; //课程进度的狀態 开始：1 完成:2
    public static final String COURSEINFO_RESOURCE_TOTAL_COUNT = "courseInfo_resource_total_count"; //课程资源的总数
    public static final String COURSEINFO_FINISH_RESOURCE_COUNT = "courseInfo_finish_resource_count"; //已经完成的课程资源个数
    public static final String COURSEINFO_RESOURCE_DOWNLOADABLE = "courseInfo_resource_downloadable"; //课程中的是是否包含可下载资源
    public static final String COURSECATALOG_LAST_STUDY_RESOURCE = "courseCatalog_last_study_resource";  //课程最近学习的资源
    public static final String COURSECATALOG_FIRST_STUDY_RESOURCE = "courseCatalog_first_study_resource";  //课程内第一个资源

    public static final String COURSE_ON_COURSE_UPDATE = "course_on_course_update"; //课程资源更新的状态
    public static final String VIDEORESOURCE_REPORT_INTERVAL = "video_report_interval"; //视频打点的时间间隔的key
    public static final String VIDEORESOURCE_REPORT_STATUS = "video_report_status"; //视频打点的时间完成状态的key
    public static final String VIDEORESOURCE_DRAWABLE = "videoresource_drawable"; //打点markers的key
    public static final String VIDEORESOURCE_DRAWABLE_POS = "videoresource_drawable_pos"; //打点markers绘制位置的key

    /**
     * These six keys have no comments; each value is its own constant name in lower case, and none
     * repeats another key in the class.
     */
    public static final String BEFORE_ACTION_ID = "before_action_id";
    public static final String BEFORE_ACTION_SOURCE = "before_action_source";
    public static final String BEFORE_ACTION_EVENT = "before_action_event";
    public static final String CHANGE_BEFORE_ACTION_EVENT = "change_before_action_event";
    public static final String AUTO_PLAY = "auto_play";
    public static final String REGIST_NUM = "regist_num";

    /**
     * Unlock types run 0 to 3 for the prerequisite unlock type named by COURSEINFO_UNLOCKTYPE;
     * STATUS_CODE_UNLOCK (23) is the status for a course whose prerequisite is not yet met.
     */
    public static final int UNLOCK_TYPE_NONEED = 0;
    public static final int UNLOCK_TYPE_STOCK_OR_UNLOCK = 1; //只要通过，否则抓瞎
    public static final int UNLOCK_TYPE_STOCK_AND_UNLOCK = 2; //先通过，再结业
    public static final int UNLOCK_TYPE_JUSTSTOCK = 3; //只要通过

    public static final String LIMIT_ACCESS_COUNT = "limit_access_count";   //限制访问次数
    /**
     * The value text is spelled avaliable_access_count, so only the constant or that exact text
     * will find the entry.
     */
    public static final String AVAILABLE_ACCESS_COUNT = "avaliable_access_count";   //可访问的次数
    public static final String IS_ACCESSED = "is_accessed";   //是否被访问过

    /**
     * Boolean.FALSE unboxes to false, so this body never runs and creating the class has no
     * effect.
     */
    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
