/*
 * Builds cmp page addresses and navigates to exam, exercise, ranking, history, analysis, course,
 * enrollment, training and barrier pages. Most methods fill a HashMap of query parameters and let
 * CmpUtils.montageCmpParam join them onto a fixed base address. They then log the result and pass
 * it with the caller's context to AppFactory's goPage. getExamClickCmp and getExamPreparePage only
 * build and return the address. Custom data is URL-encoded before it goes into the map, while ids
 * and type codes are put in as given. All members are static and share no state.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件跳转
 */

public class ExamCenterGoPageHelper {

    /**
     * Ranking type codes sent as ranking_type. "2" selects the PK list and is also the only value
     * for which goPageToRanking adds session_id; "1" selects the normal list.
     */
    public static final String RANK_TYPE_CHALLENGE = "2";

    public static final String RANK_TYPE_NORMAL = "1";

    public static final String TAG = "ExamCenterGoPageHelper";

    public ExamCenterGoPageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the barrier items address without navigating. It includes the project id and name
     * plus the exam response and exam analysis cmp addresses as parameters. Both
     * goPageToBarrierPrepare and getExamClickCmp use it.
     */
    private static String getBarrierPreparePage(String barrierProjectId, String barrierProjectName) {
        Map<String, String> cmpParam = new HashMap<>();
        //闯关项目项目ID
        cmpParam.put("barrier_project_id", barrierProjectId);
        //闯关项目名称
        cmpParam.put("barrier_project_name", barrierProjectName);
        //考试界面
        cmpParam.put("exam_page", "cmp://com.nd.hy.e-exam/exam_response");
        //解析界面
        cmpParam.put("exam_analyse_page", "cmp://com.nd.hy.e-exam/exam_analyse");
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.barrier/barrier_items", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        return cmpUrl;
    }

    /**
     * 获取跳转地址
     *
     * @param exam
     * @return
     */
    public static String getExamClickCmp(ExamList.Exam exam) {
        // Returns null after logging when the exam id is null or empty, so callers must handle a
        // null address. Otherwise the result depends on subType. 2 gives the barrier page, with
        // the exam id as project id and the title as its name. 3 gives the bare form "exam:" plus
        // the id, so id "42" yields "exam:42". Every other value gives the preparation page with
        // null custom data.
        String url = null;
        String examId = exam.getExamId();
        if (TextUtils.isEmpty(examId)) {
            Ln.e("examId is empty.");
            return url;
        }
        switch (exam.getSubType()) {
            case 2:
                //闯关考试
                url = getBarrierPreparePage(examId, exam.getTitle());
                break;
            case 3:
                //远程跳转
                url = "exam:"+examId;
                break;
            default:
                //普通考试/自定义考试 都是这个页面
                url = getExamPreparePage(examId, null);
                break;
        }
        return url;
    }

    /**
     * 统一考试准备页的url
     *
     * @param examId
     * @param customData
     * @return
     */
    public static String getExamPreparePage(String examId, String customData) {
        // customData is passed through ProtocolUtils.URLEncoder before joining, so reserved
        // characters in it do not split the query. getExamClickCmp passes null here.
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("exam_id", examId);
        cmpParam.put("custom_data", ProtocolUtils.URLEncoder(customData));
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.elearning.exam-center/exam_preparation", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        return cmpUrl;
    }

    /**
     * 参数：
     * examId
     * 考试ID
     *
     * sessionId
     * 题库ID
     *
     * measureModelType
     * 扩展参数
     */
    public static void goPageToAnalyse(Context context, String examId, String sessionId, int paperLocation, String measureModelType) {
        // paperLocation is sent as its decimal string, so 3 becomes "3". None of the parameters is
        // checked before navigation.
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("exam_id", examId);
        cmpParam.put("session_id", sessionId);
        cmpParam.put("paper_location", String.valueOf(paperLocation));
        cmpParam.put("measure_model_type", measureModelType);
        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_analyse", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 去闯关准备页
     *
     * @param context
     * @param barrierProjectId
     * @param barrierProjectName
     */
    public static void goPageToBarrierPrepare(Context context, String barrierProjectId, String barrierProjectName) {
        //跳页
        AppFactory.instance().goPage(context, getBarrierPreparePage(barrierProjectId, barrierProjectName));
    }

    /**
     * PK排行榜
     * 前缀：cmp://com.nd.hy.e-exam/
     * 入口：
     * exam_ranking
     * <p>
     * 参数：
     * exam_id
     * 考试ID
     * ranking_type
     * 排名类型（1排行榜/2PK榜）
     * session_id
     * 考试批ID
     * measure_model_type
     * 扩展参数
     */
    public static void goPageToChallengeRanking(Context context, String examId, String sessionId, String measureModelType) {
        // Challenge ranking is the only entry that passes a session id on to goPageToRanking.
        goPageToRanking(context, examId, RANK_TYPE_CHALLENGE, sessionId, measureModelType);
    }

    public static void goPageToCourse(Context context, String courseId) {
        // The key is camelCase courseId, unlike the snake_case keys of the exam pages, so keep its
        // exact spelling when editing.
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("courseId", courseId);
        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearning-course/ecourse", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    public static void goPageToEnroll(Context context, String unitId, String type) {
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("unit_id", unitId);
        // type is added only when it is non-empty, so a null or "" type leaves the parameter out
        // entirely rather than sending an empty value.
        if(!TextUtils.isEmpty(type)){
            cmpParam.put("type", type);
        }
        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/enroll", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 跳转到历史成绩界面
     * 前缀：cmp://com.nd.hy.e-exam/
     * 入口：
     * exam_history
     * <p>
     * exam_id 考试id
     * custom_data 实际是透传给成绩界面的
     * measure_response_type 答题模式（答题模式，1 普通答题 ，2继续答题，3解析，4错题解析，5查看答卷，6专项刷题）和历史记录模式一致即可
     * result_page_cmp 考试成绩界面cmp(答题模式要和上面的值一致）
     */
    public static void goPageToHistory(Context context, String examId, String customData, String measureResponseType, String resultPageCmp) {
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("exam_id", examId);
        // Only customData is URL-encoded; the mode code and the result page address are put in as
        // given.
        cmpParam.put("custom_data", ProtocolUtils.URLEncoder(customData));
        cmpParam.put("measure_response_type", measureResponseType);
        cmpParam.put("result_page_cmp", resultPageCmp);

        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_history", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 普通排行榜
     *
     * @param context
     * @param examId
     * @param measureModelType
     */
    public static void goPageToNormalRanking(Context context, String examId, String measureModelType) {
        // Passes a null session id, which goPageToRanking would drop anyway because "1" is not the
        // challenge code.
        goPageToRanking(context, examId, RANK_TYPE_NORMAL, null, measureModelType);
    }

    public static void goPageToPblSingleRanking(Context context, @NonNull String projectId, String groupId) {
        // Formats the address directly instead of using CmpUtils, so both ids are inserted
        // unencoded. Under String.format a null groupId becomes the text "null".
        String pageUrl = String.format("cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=competitionTabs&project_id=%1$s&group_id=%2$s",
                projectId, groupId);
        Ln.d(TAG + " url: " + pageUrl);
        AppFactory.instance().goPage(context, pageUrl);
    }

    /**
     * 去排行榜界面
     *
     * @param context
     * @param examId
     * @param rankingType
     * @param sessionId
     * @param measureModelType
     */
    private static void goPageToRanking(Context context, String examId, String rankingType, String sessionId, String measureModelType) {
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("exam_id", examId);
        // ranking_type is set only for a non-null type, and session_id only when the type is "2".
        // For example, a normal ranking sends exam_id, ranking_type=1 and measure_model_type,
        // while a challenge ranking adds session_id. Both public callers pass a non-null type.
        if (rankingType != null) {
            cmpParam.put("ranking_type", rankingType);
            if (RANK_TYPE_CHALLENGE.equals(rankingType)) {
                cmpParam.put("session_id", sessionId);
            }
        }
        cmpParam.put("measure_model_type", measureModelType);

        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_ranking", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 跳转到答题界面
     * 在线答题
     * 前缀：cmp://com.nd.hy.e-exam/
     * 入口：
     * exam_response
     * <p>
     * exam_id 考试id
     * custom_data 实际是透传给成绩界面的
     * paper_location 考试位置，首页维护的
     * measure_model_type 扩展参数
     * measure_response_type 答题模式（答题模式，1 普通答题 ，2继续答题，3解析，4错题解析，5查看答卷，6专项刷题）
     * result_page_cmp 需要传递的目标页面
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation, String measureModelType, String measureResponseType, String resultPageCmp) {
        Map<String, String> cmpParam = new HashMap<>();
        cmpParam.put("exam_id", examId);
        // Only customData is URL-encoded. paperLocation becomes its decimal string, and the two
        // mode values and the result page address go in as given.
        cmpParam.put("custom_data", ProtocolUtils.URLEncoder(customData));
        cmpParam.put("paper_location", String.valueOf(paperLocation));
        cmpParam.put("measure_model_type", measureModelType);
        cmpParam.put("measure_response_type", measureResponseType);
        cmpParam.put("result_page_cmp", resultPageCmp);

        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_response", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 跳转培训
     *
     * @param context
     * @param trainId
     */
    public static void goPageToTrainCert(Context context, String trainId) {
        Map<String, String> cmpParam = new HashMap<>();
        // The key is camelCase trainId, matching goPageToCourse's style rather than the snake_case
        // keys used for exam pages.
        cmpParam.put("trainId", trainId);

        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.elearning.train/etraincert", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

    /**
     * 统一考试准备页
     *
     * @param context
     * @param examId
     * @param customData
     */
    public static void toExamPrepare(Context context, String examId, String customData) {
        //跳页
        String url = getExamPreparePage(examId, customData);
        // Reuses getExamPreparePage so the preparation address is built in one place. The address
        // is therefore logged twice, once there and once here.
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转到专项的准备页
     * 前缀：cmp://com.nd.elearning.exam-center/
     * 入口：
     * exercise_preparation
     * <p>
     * 参数：
     * exercise_id
     * 专项（题库）ID
     * custom_data
     * 来自require_content的自定义字段
     * sync_progress
     * 是否作进度同步（1 考试前作重复考试检测/进学习中心 2考试后作进度发送）
     */
    public static void toExercisePrepare(Context context, String sessionId, String customData, String syncProgress) {
        Map<String, String> cmpParam = new HashMap<>();
        // The exercise_id key is filled from the sessionId argument. syncProgress is passed as
        // given, with no check that it is "1" or "2".
        cmpParam.put("exercise_id", sessionId);
        cmpParam.put("custom_data", ProtocolUtils.URLEncoder(customData));
        cmpParam.put("sync_progress", syncProgress);
        //跳页
        String cmpUrl = CmpUtils.montageCmpParam("cmp://com.nd.elearning.exam-center/exercise_preparation", cmpParam);
        Ln.d(TAG + " url: " + cmpUrl);
        AppFactory.instance().goPage(context, cmpUrl);
    }

}
