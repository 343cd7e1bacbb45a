/*
 * Handles the review flow for QTI papers on top of BaseQtiDramaDirector. At start it sets up quiz
 * ids and answer-card data, loads the user's answers, builds the error-review paper, and then
 * picks the first position. Each quiz is loaded through the review manager, and the config stays
 * unchanged.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizAnalyseManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * Qti  试卷的解析流程
 * 试题的交互相关的处理流程控制
 */
public class QtiDramaAnalyseDirector extends BaseQtiDramaDirector {

    public QtiDramaAnalyseDirector(MeasureProblemConfig measureProblemConfig, Bundle savedInstanceState) {
        super(measureProblemConfig, savedInstanceState);
    }

    /**
     * The loaded result is turned into null, so the base class keeps its current config and the
     * ready event carries only the position.
     */
    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizPositon) {
        return QtiQuizAnalyseManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizPositon).map(new Func1<Boolean, MeasureProblemConfig>() {
            @Override
            public MeasureProblemConfig call(Boolean aBoolean) {
                return null;
            }
        });
    }

    /**
     * Passes the field rather than the parameter; when onCreate makes the call, the two are the
     * same object.
     */
    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig mMeasureProblemConfig) {
        return ExamPrepareManager.getAnalysePrepareInfo(this.mMeasureProblemConfig);
    }


    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // Runs synchronously when start is handled, before the user's answers are requested.
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);    //初始化试题 id 列表，初始化答题卡信息
        return QtiAnswerAnalyseManager.getAnalyseUserAnswer(context, mMeasureProblemConfig).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                // Builds the error-review paper only after the user's answers have loaded, then
                // asks for the start position.
                QtiPaperManager.initErrorAnalysePaper(context);
                return QtiAnswerResponseManager.getQuizStartPosition(context, mMeasureProblemConfig);
            }
        });
    }

}
