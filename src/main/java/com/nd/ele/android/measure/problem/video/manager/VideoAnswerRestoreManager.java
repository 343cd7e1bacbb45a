/*
 * Connects a video exercise's answers to the rest of the app. saveAnswerToRemote serializes the
 * answers still waiting to be submitted into JSON, publishes them as an app event together with
 * the config's custom data, and then flags those answers as submitted in the problem context.
 * clearLocalUserMark asks the exam problem service to drop the local marks for the config's exam
 * ID.
 */
package com.nd.ele.android.measure.problem.video.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;

public class VideoAnswerRestoreManager {

    public static Observable<Boolean> clearLocalUserMark(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        // The result is the problem service's own observable, keyed only by the exam ID from the
        // measure config.
        return ExamDataLayerHelper.INSTANCE.getProblemService().clearLocalUserMark(measureProblemConfig.getExamId());
    }

    public static Observable<Boolean> saveAnswerToRemote(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        List<AnswerInfo> needSubmittedAnswerInfoList = ExamAnswerRestoreManager.getNeedSubmittedAnswerInfoList(problemContext, false);
        // When nothing is pending, the method reports success without firing any event.
        if (needSubmittedAnswerInfoList == null || needSubmittedAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }
        String answerJson = null;
        try {
            answerJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(needSubmittedAnswerInfoList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        if (answerJson != null) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("VIDEO_EXERCISE_ANSWER", answerJson);
            mapScriptable.put("CUSTOM_DATA",measureProblemConfig.getVideoProblemConfig().getCustomData());
            // The answer JSON goes under VIDEO_EXERCISE_ANSWER and the custom data under
            // CUSTOM_DATA. The method returns true at once and does not wait for any receiver of
            // the event.
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", mapScriptable);
            ProblemContext context =problemContext;
            // Each answer info's question ID is mapped back to its quiz index to find the user
            // answer. An answer not found at that index is skipped.
            for (AnswerInfo info : needSubmittedAnswerInfoList) {
                Answer userAnswer = context.getUserAnswerByIndex(ExamPaperManager.getQuizIndexById(info.getQuestionId()));
                if(userAnswer != null){
                    userAnswer.setSubmitted(true);
                }
            }
            return Observable.just(true);
        }
        // 答案序列化失败时不返回结果
        return null;
    }

}
