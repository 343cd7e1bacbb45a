/*
 * Holds the string constants used to address pages and name their parameters. A full page address
 * is a PageHost value followed by a PageName value, with parameters keyed by Param names and flag
 * values taken from Value. ExamGoPageHelper, for instance, joins EXAM_CENTER with a page name and
 * passes Param keys with their values to build the address it opens. The nested classes only hold
 * constants and share no state.
 */
package com.nd.ele.android.measure.problem.common.constant;

public class CmpConstants {
    /**
     * Each host ends in a slash, so a PageName can be appended directly without adding a
     * separator.
     */
    public static class PageHost {
        public static final String EXAM_MUTUAL="cmp://com.nd.hy.elearning/eexam/";//ehr练习题入口
        public static final String EXAM = "cmp://com.nd.hy.e-exam/";//网络考试入口
        public static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";//课程详情页
        public static final String TRAIN_CERT = "cmp://com.nd.elearning.train/";//认证课程详情
        public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";//考试中心页
    }

    /**
     * Page names carry no host; they only form a full address after being appended to one of the
     * PageHost values.
     */
    public static class PageName {
        public static final String EXERCISE_PREPARATION="exercise_preparation";//练习界面
        public static final String VIDEO_EXERCISE="video_exercise";//视频在线练习
        public static final String MEASURE_PREPARE="measure_prepare";//测评准备页
        public static final String MEASURE_RESULT="measure_result";//测评结果页
        public static final String E_EXAM = "eexam";//网络考试首页
        public static final String E_TRAIN_CERT = "etraincert";//认证课程详情页
        public static final String E_COURSE="ecourse";//课程问答页面
        public static final String SAMPLE_CMP="sample_cmp";//cmp样例代码
        public static final String SAMPLE_OTHER="sample_other";//其它样例代码
        public static final String EXAM_HISTORY = "exam_history";//历史考试界面
        public static final String EXAM_ANALYSE = "exam_analyse";//答案解析界面
        public static final String EXAM_PREPARATION = "exam_preparation";//考试准备界面
        public static final String EXAM_RANKING = "exam_ranking";//考试结果排名
        public static final String EXAM_RESPONSE = "exam_response";//考试答题
    }

    public static class Param {

        //参数名包括 康波
        public static final String CORRECT_NUM="correct_num";
        public static final String QUESTION_FILE_PATH="question_file_path";

        //网考
        /**
         * 考试唯一标识id
         */
        public static final String EXAM_ID = "exam_id";

        //课程
        public static final String TRAIN_ID="trainId";
        /**
         * Keep the exact spelling when changing keys: camelCase here and snake_case elsewhere
         * produce different keys, and a page reads only the exact string it expects.
         */
        public static final String COURSE_ID="courseId";

        //康波
        public static final String EXERCISE_ID="exercise_id";
        public static final String QUESTION_IDS = "question_ids";
        public static final String SEC = "sec";
        public static final String RESULT_PAGE_CMP = "result_page_cmp";
        public static final String TOTAL = "total";
        public static final String SESSION_ID = "session_id";

        //android,iOS环境配置
        /**
         * 考试名称
         */
        public static final String EXAM_NAME="exam_name";
        /**
         * 手机订单信息，考试中心后台使用
         */
        public static final String CUSTOM_DATA="custom_data";
        /**
         * 考试类型
         */
        public static final String EXAM_TYPE="exam_type";

        public static final String IOS_EGO_PAGE_NAME = "egoPageName";
        /**
         * "examId" and "exam_id" are different strings, so a value stored under OLD_EXAM_ID is not
         * seen by code that reads EXAM_ID, and the reverse.
         */
        public static final String OLD_EXAM_ID = "examId";

        /**
         * 是否同步做题进度
         */
        public static final String SYNC_PROGRESS = "sync_progress";
        /**
         * 测评模式类型
         */
        public static final String MEASURE_MODEL_TYPE = "measure_model_type";
        /**
         * 测评作答类型
         */
        public static final String MEASURE_RESPONSE_TYPE = "measure_response_type";
        /**
         * 数据来自历史
         */
        public static final String RESULT_ORIGIN = "result_origin";
        /**
         * 题目ID,CMP传参使用分隔符
         */
        public static final String QUESTION_ID_SPLIT = "#";
        /**
         * 考试结果排名参数
         */
        public static final String PAPER_LOCATION = "paper_location";
        /**
         * The javadoc above PAPER_LOCATION covers both keys as ranking-page parameters; no values
         * for this key are defined in this class.
         */
        public static final String RANKING_TYPE = "ranking_type";

    }

    /**
     * Every value here is the string "1", so these flags are told apart only by the key they are
     * sent under. Value.SYNC_PROGRESS is the value paired with the Param.SYNC_PROGRESS key of the
     * same name.
     */
    public static class Value {

        /**
         * 考试类型-闯关类型
         */
        public static final String EXAM_TYPE_PASS_BARRIER = "1";
        /**
         * 答案结果来自历史数据
         */
        public static final String RESULT_ORIGIN_HISTORY = "1";
        /**
         * 同步做题进度
         */
        public static final String SYNC_PROGRESS = "1";

    }
}
