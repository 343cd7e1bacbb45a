/*
 * Loads analysis results for a QTI paper from the problem service and writes them into the
 * ProblemContext as Answer objects. Both public methods rely on QtiPaperManager's quiz-id mapping:
 * the full load sends every quiz id and places each result at the index its question id maps to,
 * while the single load asks only for the quiz at one position. Raw answer statuses are converted
 * by ExamCodeTable.transformAnswerResult in both paths.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiAnswerAnalyseManager {
    public QtiAnswerAnalyseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<Boolean> getAnalyseUserAnswer(final ProblemContext context,
                                                           final MeasureProblemConfig measureProblemConfig) {
        // The results are written into the context as a side effect before the stream maps to
        // true, so subscribers only learn that the load finished.
        return ExamDataLayerHelper.INSTANCE.getProblemService().getAnswerResultListV2(measureProblemConfig.getExamId(),
                measureProblemConfig.getSessionId(), QtiPaperManager.getQuizIds())
                .doOnNext(new Action1<List<AnswerResultInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<AnswerResultInfo> answerResultInfos) {
                        transformAnalyseUserAnswer(context, answerResultInfos);
                    }
                }).map(new Func1<List<AnswerResultInfo>, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(List<AnswerResultInfo> answerResultInfos) {
                        // True for any response that arrives; an error from the service passes
                        // through the chain unchanged.
                        return true;
                    }
                });
    }

    public static Observable<Answer> getSingleQuestionAndAnswer(final ProblemContext context, final MeasureProblemConfig measureProblemConfig, final int position) {
        final List<String> quizIds = new ArrayList<>();
        // A one-element id list, so the service is asked about a single quiz.
        quizIds.add(QtiPaperManager.getQuizIdByIndex(position));
        return ExamDataLayerHelper.INSTANCE.getProblemService().getQuestionAndAnswersV2(measureProblemConfig.getExamId(),
                measureProblemConfig.getSessionId(), quizIds)
                .map(new Func1<List<QtiAnalyseDetail>, Answer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Answer call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                        // A null or empty response emits a null Answer and leaves the context
                        // untouched.
                        if (qtiAnalyseDetails == null || qtiAnalyseDetails.isEmpty()) return null;
                        // Only the first detail is read; the answer at this position is reused or
                        // created, marked submitted and given the converted status.
                        Answer answer = context.getUserAnswerIfNullCreate(position);
                        if (answer != null) {
                            answer.setSubmitted(true);
                            answer.setResult(ExamCodeTable.transformAnswerResult(qtiAnalyseDetails.get(0).getQuestionAnswerStatus()));
                        }
                        return answer;
                    }
                });
    }

    private static void transformAnalyseUserAnswer(ProblemContext context, List<AnswerResultInfo> answerResultInfos) {
        // Null or empty input leaves the context untouched.
        if (answerResultInfos == null || answerResultInfos.isEmpty()) return;
        for (AnswerResultInfo answerResultInfo : answerResultInfos) {
            // Each result gets a fresh answer holding only its status, which is handed to
            // updateAnswerByIndex at the index looked up from the question id rather than updating
            // an existing answer in place.
            Answer answer = QtiAnswerResponseManager.createAnswerByCommonQuizType();
            int status = ExamCodeTable.transformAnswerResult(answerResultInfo.getQuestionAnswerStatus());
            answer.setResult(status);
            context.updateAnswerByIndex(QtiPaperManager.getQuizIndexById(answerResultInfo.getQuestionId()), answer);
        }
    }
}
