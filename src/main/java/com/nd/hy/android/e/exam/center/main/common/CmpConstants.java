package com.nd.hy.android.e.exam.center.main.common;

/**
 * 组件常量值
 */

public class CmpConstants {

    /**
     * 页面host
     */
    public static class PageHost {
        /** 考试组件 */
        public final static String EXAM="cmp://com.nd.hy.e-exam/";
        /** 课程组件 */
        public final static String COURSE="cmp://com.nd.sdp.component.elearning-course/";
        /** 执手之手组件 */
        public final static String TRAIN_CERT="cmp://com.nd.elearning.train/";
        /** 报名组件 */
        public final static String ERROLL="cmp://com.nd.sdp.component.elearn-enroll/";
        /** 知识闯关组件 */
        public final static String BARRIER_PHONE="cmp://com.nd.sdp.component.barrier/";
        /** 考试中心组件 */
        public final static String EXAM_CENTER="cmp://com.nd.elearning.exam-center/";
        /** 游戏组件 */
        public final static String PBL="cmp://com.nd.pbl.pblrankinglist/";
    }

    /**
     * 页面路由
     */
    public static class PageName {
        /** 我的考试列表 */
        public final static String MY_EXAM_LIST="myexam";
        /** 开放考试列表 */
        public final static String EXAM_CENTER_LIST="exam-list";
        /** 知识竞赛列表 */
        public final static String COMPETITION_LIST="brainquiz";
        /** 竞赛准备页面 */
        public final static String COMPETITION_PREPARE="competition_prepare";
        /** 课程入口 */
        public final static String E_COURSE="ecourse";
        /** 执手之手入口 */
        public final static String E_TRAIN_CERT="etraincert";
        /** 测量结果*/
        public final static String MEASURE_RESULT="measure_result";
        /**
         * Enrollment route; the matching entry in PageHost is named ERROLL and points at the
         * elearn-enroll component.
         */
        public final static String ENROLL="enroll";
        /** 考试排名*/
        public final static String EXAM_RANKING="exam_ranking";
        /** 考试结果*/
        public final static String EXAM_RESULT="exam_result";
        /** 考试历史*/
        public final static String EXAM_HISTORY="exam_history";
        /** 考试准备*/
        public final static String EXAM_PREPARATION="exam_preparation";
        /**考试分析*/
        public final static String EXAM_ANALYSE="exam_analyse";
        /**考试答题*/
        public final static String EXAM_RESPONSE="exam_response";
        /**关卡列表*/
        public final static String BARRIER_ITEMS="barrier_items";
        /**
         * Exercise preparation route, the exercise counterpart of EXAM_PREPARATION.
         */
        public final static String EXERCISE_PREPARATION="exercise_preparation";

        public final static String TEST="test";
    }

    /**
     * 页面参数key
     */
    public static class Param {
        /**
         * Keys are matched as exact strings, so changing a value breaks any page that reads the
         * old key, even though the constant name stays the same.
         */
        public final static String PAPER_LOCATION = "paper_location";
        public final static String EXAM_ID = "exam_id";
        public final static String SESSION_ID = "session_id";
        public final static String UNIT_ID = "unit_id";
        /**
         * TRAIN_ID and COURSE_ID use camelCase values, while the other keys are snake_case, so
         * each must be written exactly as given here.
         */
        public final static String TRAIN_ID = "trainId";
        public final static String COURSE_ID = "courseId";
        /** 练习ID*/
        public final static String EXERCISE_ID = "exercise_id";
        /** 刷题列表页*/
        public final static String TYPE = "type";
        /** 关卡项目ID*/
        public final static String BARRIER_PROJECT_ID = "barrier_project_id";
        /**
         * Name of the barrier project, sent alongside BARRIER_PROJECT_ID.
         */
        public final static String BARRIER_PROJECT_NAME = "barrier_project_name";
        /** 测量类型*/
        public final static String MEASURE_MODEL_TYPE = "measure_model_type";
        /** 测量结果是答题页或是结果页*/
        public final static String MEASURE_RESPONSE_TYPE = "measure_response_type";
        /** 考试结果页入口，1为历史记录入口*/
        public final static String RESULT_ORIGIN = "result_origin";
        /**排名页是否同步进度*/
        public final static String SYNC_PROGRESS = "sync_progress";
        /** 排名类型 有值时跳转至考试排名页，否则跳转至bpl页面*/
        public final static String RANKING_TYPE = "ranking_type";
        /** 排名页面取消进行中跳转页面*/
        public final static String EXAM_ANALYSE_PAGE = "exam_analyse_page";
        /** 排名页面重新答题跳转页面*/
        public final static String EXAM_PAGE = "exam_page";
        public final static String CUSTOM_DATA = "custom_data";
        /** 考试结果页回调页面*/
        public final static String RESULT_PAGE_CMP = "result_page_cmp";
    }

    /**
     * 参数取值常量
     */
    public static class Value {
        /**
         * Value for the SYNC_PROGRESS key. It is the same string as RESULT_ORIGIN_HISTORY, so the
         * two can only be told apart by the key they are stored under.
         */
        public final static String SYNC_PROGRESS = "1";
        /** 考试结果页入口为1为历史记录入口*/
        public final static String RESULT_ORIGIN_HISTORY = "1";
    }
}
