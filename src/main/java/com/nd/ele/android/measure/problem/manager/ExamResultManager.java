/*
 * Finishes a submitted exam by firing an SDP event with the exam id and custom data, then opening
 * the configured result page component with the exam's results as parameters. The time spent comes
 * from the server's recorded cost in seconds; if that is missing or zero, it is estimated from the
 * server clock, the user's finish time and the exam duration, and it is never shown as more than
 * the duration. All members are static and keep no state between calls.
 */
package com.nd.ele.android.measure.problem.manager;

import android.content.Context;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ExamResultManager
 */
public class ExamResultManager {

    /**
     * Holds no fields; callers use the static methods.
     */
    public ExamResultManager() {

    }

    /**
     * 考试跳转到 考试结果 （考试）
     * 1、进行SDP事件通知
     * 2、根据 resultPageBaseCmp 进行对应跳转处理
     * @param context 上下文
     * @param problemContext 题目上下文
     * @param problemConfig 题目config
     * @param userExam 用户exam
     */
    public static void gotoResult(Context context, ProblemContext problemContext, MeasureProblemConfig problemConfig, UserExam userExam){

        // The event is triggered before navigation, with the fixed ele.measure.ON_EXERCISE_SUBMIT
        // name.
        sendSdpEvent(context, "ele.measure.ON_EXERCISE_SUBMIT", problemConfig);
        gotoResultPageCmp(context, problemContext, problemConfig, userExam);

    }

    /**
     * 带参数启动resultPage cmp
     * param:
     * exam_id
     * exam_name
     * session_id
     * total
     * correct_num
     * sec
     * custom_data
     * measure_model_type
     * measure_response_type
     */
    private static void gotoResultPageCmp(Context context, ProblemContext problemContext, MeasureProblemConfig problemConfig, UserExam userExam) {

        long duration = problemConfig.getExamDurationSecond() * 1000L; // 考试时长
        long cost_time = 0l; //花的时间
        long serverTime = 0L;

        if (userExam != null) {
            UserExamData userExamData = userExam.getUserExamData();
            if (null != userExamData) {
                // The recorded cost is in seconds and is converted to milliseconds to match
                // duration.
                cost_time = userExamData.getCostTimes() * 1000L;
            } else {
                Ln.e("userExamData is null");
            }
        } else {
            Ln.e("userExam is null");
        }

        // The fallback also runs when the server recorded a cost of zero, not only when userExam
        // or its data is null.
        if (cost_time == 0l) {
            serverTime = ServerTimeUtils.getServerTimeMillis();
            final long userFinishTime = problemConfig.getUserFinishTime();

            // Cost equals the duration minus the time still left before the user's finish time.
            // With a 600 s exam and a finish time 120,000 ms after server time, the cost is 600000
            // - 120000 = 480000 ms, shown as 480; a cost above 600000 would be shown as 600.
            cost_time = duration - (userFinishTime - serverTime);
            Ln.d("gotoResultPageCmp  serverTime: %1$d; userFinishTime: %2$d; durationMillis: %3$d", serverTime,
                    userFinishTime, duration);
        }

        Ln.d("gotoResultPageCmp costMillis: %1$d", cost_time);
        // Capped at the exam duration, then converted to seconds for the "sec" key.
        long sec = ((cost_time > duration) ? duration : cost_time) / 1000L; //最终显示的时间

        Map<String, String> map = new HashMap<>();
        map.put("exam_id", problemConfig.getExamId());
        // Exam name and custom data are URL-encoded because they may contain any text, while the
        // ids are put in as they are.
        map.put("exam_name", ProtocolUtils.URLEncoder(problemConfig.getExamName()));
        map.put("session_id", problemConfig.getSessionId());

        // Total and correct counts come from the ProblemContext as it is at this moment, so
        // grading must already be done.
        map.put("total", String.valueOf(problemContext.getQuizTotalCount()));
        map.put("correct_num", String.valueOf(problemContext.getRightCount()));
        map.put("sec", String.valueOf(sec));
        map.put("custom_data", ProtocolUtils.URLEncoder(problemConfig.getCustomData()));
        map.put("measure_model_type", problemConfig.getMeasureModuleType().getValue());
        map.put("measure_response_type", problemConfig.getMeasureResponseType().getValue());

        // The base cmp from the config is combined with the parameter map to form the page address
        // opened below.
        String resultPageCmp = CmpUtils.montageCmpParam(problemConfig.getResultPageBaseCmp(),map);
        Ln.d("gotoResultPageCmp: " + resultPageCmp);
        AppFactory.instance().goPage(context, resultPageCmp);
    }

    /**
     * 发送sdp 事件
     */
    private static void sendSdpEvent(Context context, String eventName, MeasureProblemConfig problemConfig) {
        // The event carries only the exam id and the custom data, under the EXERCISE_ID and
        // CUSTOM_DATA keys.
        MapScriptable<String, String> params = new MapScriptable<>();
        params.put("EXERCISE_ID", problemConfig.getExamId());
        params.put("CUSTOM_DATA", problemConfig.getCustomData());
        AppFactory.instance().triggerEvent(context, eventName, params);
    }

}
