/*
 * Director for the analysis flow. On start it builds quiz ids and answer-card info, then fetches
 * the analysed user answers and the start position. Prepare info and quiz data come from the
 * analysis-specific managers, and quiz preparation never replaces the config. One event is added
 * beyond the core events: it uploads a list of wrong questions from the event data and, if the
 * upload succeeds, sends an exit event.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 考试-解析流程调度器
 * 主要负责处理“获取解析数据并上传错题”操作.
 */
public class ExamAnalyseDramaDirector extends BaseExamDramaDirector {

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // This runs at once, before the answer observable is built and returned.
        ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        return ExamAnswerTransformManager.getAnalyseUserAnswerAndStartPosition(context, mMeasureProblemConfig);
    }

    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        // The superclass handles the core events and sets mEventBundle; for any other name it
        // returns just(null), which the switch below may replace.
        Observable<IEvent> observable = super.onEvent(context, event);

        switch (event.getName()) {
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":// 上传错题
                observable = onHandleCorrectToRemote(context);
                break;
            default:
                break;
        }
        return observable == null ? Observable.just(null) : observable;
    }

    /**
     * 上传错题，本地不存储
     *
     * @param context 考试插件容器
     * @return IEvent
     */
    private Observable<IEvent> onHandleCorrectToRemote(final ProblemContext context) {
        Observable<IEvent> observable = null;
        // Read from mEventBundle, which super.onEvent set from this same event.
        Serializable correctList = mEventBundle.getSerializable("CORRECT_QUESTION_LIST");
        // If the list is missing or is not an ArrayList, the method returns null, and onEvent
        // turns that into just(null): nothing is uploaded and no exit follows.
        if (correctList != null && correctList instanceof ArrayList) {
            ArrayList list = (ArrayList) correctList;
            observable = ExamAnswerRestoreManager.saveCorrectQuestionToRemote(context, mMeasureProblemConfig, list)
                    .map(new Func1<Boolean, IEvent>() {
                        @Override
                        public IEvent call(Boolean aBoolean) {
                            // A false upload result gives a null event, so exit happens only after
                            // a successful upload.
                            return aBoolean ? FlowEvent.create("problem.ON_EXIT") : null;
                        }
                    });
        }
        return observable;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        // Uses the field, not the parameter; when called from onCreate both are the same object.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizPosition) {
        return ExamQuizManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizPosition)
                .map(new Func1<Boolean, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(Boolean aBoolean) {
                        // Always emits null, so the base handler keeps the current config and
                        // leaves it out of the ready event.
                        return null;
                    }
                });
    }
}
