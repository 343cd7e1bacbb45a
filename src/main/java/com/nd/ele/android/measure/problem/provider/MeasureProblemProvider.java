/*
 * Starts the answering or review screens for a prepared MeasureProblemConfig. The public entry
 * points check the config's paper type. E-Learning papers go through PatternProvider.startProblem,
 * with the exam's bar and quiz-view factories and a DramaDirector for answering or for review. Any
 * other paper type opens a QTI container Activity. The two answering paths also record a
 * start-exam log entry after the launch, and the review paths do not.
 */
package com.nd.ele.android.measure.problem.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.manager.director.ExamAnalyseDramaDirector;
import com.nd.ele.android.measure.problem.manager.director.ExamResponseDramaDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.measure.problem.view.bar.ExamBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;

public class MeasureProblemProvider {

    /**
     * 启动E-Learing试卷作答
     */
    private static void responseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // The config travels in the Bundle under "MEASURE_PROBLEM_CONFIG", so the config and
        // everything it holds must be serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        // The answering data config turns off per-question time recording and moves on
        // automatically after a single-choice answer, which the review launch does not set.
        PatternProvider.startProblem(
                context, //用于启动的宿主Context
                bundle,
                new ProblemFactoryConfig.Builder() //用于注入自定义的Bar组件和QuizView组件
                        .setBarFactoryClass(ExamBarFactory.class)
                        .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                        .build(),
                new ProblemDataConfig.Builder() //用于注入定制化的DramaDirector组件、主题style资源和标记试题内容类型
                        .setDramaDirectorClass(ExamResponseDramaDirector.class)
                        .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig
                                .getMeasureResponseType()))
                        .setCurrentThemeId(R.style.Hyee_Theme_General)
                        .setGroupQuizShowType(true)
                        .setRecordSingleQuizCost(false)
                        .setSingleChoiceAutoNext(true)
                        .build(),
                "com.nd.hy.e-exam");
        // Logged only after startProblem has been called. The tag comes from the response type,
        // and the exam and session ids come from the config.
        ExamLogHelper.startExam(getStartExamLogTag(measureProblemConfig.getMeasureResponseType()), measureProblemConfig.getExamId(), measureProblemConfig.getSessionId());
    }

    /**
     * Maps the response type to the start-log tag; a null type and any type other than the three
     * listed give an empty string.
     */
    private static String getStartExamLogTag(MeasureResponseType responseType) {
        String startTag = "";
        if (responseType == null) {
            return startTag;
        }
        switch (responseType) {
            case NORMAL_RESPONSE:
                return "normalResponse";
            case CONTINUE_RESPONSE:
                return "continueResponse";
            case BRUSH:
                return "singleResponseAnalyse";
            default:
                return startTag;
        }
    }

    /**
     * Uses the same Bundle key and bar and quiz-view factories as the answering path, but
     * ExamAnalyseDramaDirector controls the flow, and no start-exam log is written.
     */
    private static void analyseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        PatternProvider.startProblem(
                context, //用于启动的宿主Context
                bundle,
                new ProblemFactoryConfig.Builder() //用于自定义的Bar组件和QuizView组件
                        .setBarFactoryClass(ExamBarFactory.class)
                        .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                        .build(),
                new ProblemDataConfig.Builder() //用于注入定制化的DramaDirector组件、主题style资源和标记试题内容类型
                        .setDramaDirectorClass(ExamAnalyseDramaDirector.class)
                        .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig
                                .getMeasureResponseType()))
                        .setCurrentThemeId(R.style.Hyee_Theme_General)
                        .setGroupQuizShowType(true)
                        .build(),
                "com.nd.hy.e-exam");
    }

    public static void responseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // Only E_LEARNING takes the PatternProvider path; every other value, null included, opens
        // the QTI container.
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            responseEleExam(context, measureProblemConfig);
        } else {
            responseQtiExam(context, measureProblemConfig);
        }
    }

    /**
     * Same dispatch as responseExam, for review: only E_LEARNING goes to analyseEleExam.
     */
    public static void analyseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            analyseEleExam(context, measureProblemConfig);
        } else {
            analyseQtiExam(context, measureProblemConfig);
        }
    }

    /**
     * Also public, so callers can open the QTI answering container directly without the paper-type
     * check; it logs the start just like the E-Learning answering path.
     */
    public static void responseQtiExam(Context context, MeasureProblemConfig measureProblemConfig) {
        ResponseContainerActivity.launch(context, measureProblemConfig);
        ExamLogHelper.startExam(getStartExamLogTag(measureProblemConfig.getMeasureResponseType()), measureProblemConfig.getExamId(), measureProblemConfig.getSessionId());
    }

    /**
     * Opens the QTI review container and writes no start log.
     */
    public static void analyseQtiExam(Context context, MeasureProblemConfig
            measureProblemConfig) {
        AnalyseContainerActivity.launch(context, measureProblemConfig);
    }
}
