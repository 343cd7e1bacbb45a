/*
 * Fetches raw QTI question bodies from the resource gateway service and stores them in a
 * ProblemContext, walking the paper's base quiz ids page by page. Each returned object is
 * serialized back to JSON and wrapped in a Quiz of QtiUnknownQuizType. The quiz is placed at the
 * index QtiPaperManager maps from the object's identifier. The next page is requested only after
 * the current one has been written, and the chain finishes with true once no ids are left.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiQuizResponseManager {

    /**
     * The next start is (pageNo + 1) * pageSize, so a caller must pass startIndex equal to pageNo
     * * pageSize. With pageSize 10, pages start at 0, 10, 20 and so on.
     */
    private static Observable<Boolean> getResponseQuizzes(final ProblemContext context,
                                                          final MeasureProblemConfig config,
                                                          final int startIndex,
                                                          final int pageNo,
                                                          final int pageSize,
                                                          final boolean getAllQuiz) {
        List<String> quizIds = QtiPaperManager.getBaseQuizIds(startIndex, pageSize);
        if (quizIds != null && !quizIds.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getResGatewayService()
                    .getQuestions(quizIds)
                    .doOnNext(new Action1<List<Object>>() {
                        @Override
                        public void call(List<Object> responseQuizzes) {
                            if (responseQuizzes != null) {
                                for (Object resQuizObj : responseQuizzes) {

                                    String resQuizId = null;
                                    // Only Map elements are used. String.valueOf turns a missing
                                    // identifier key into the text "null", so every Map passes the
                                    // check below, while any other element is skipped.
                                    if (resQuizObj instanceof Map) {
                                        resQuizId = String.valueOf(((Map) resQuizObj).get("identifier"));
                                    }

                                    if (resQuizId != null) {
                                        String quizStr = null;
                                        try {
                                            // A serialization failure is printed and leaves the
                                            // quiz content null rather than stopping the page.
                                            quizStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(resQuizObj);
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                        }

                                        Quiz quiz = new Quiz(new QtiUnknownQuizType());
                                        quiz.setContent(quizStr);

                                        // The slot is found by the identifier in the response, not
                                        // by the element's position in the list.
                                        int index = QtiPaperManager.getQuizIndexById(resQuizId);
                                        context.updateQuizByIndex(index, quiz);
                                    }

                                }
                            }
                        }
                    })
                    .flatMap(new Func1<List<Object>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<Object> responseQuizzes) {
                            // The public entry passes true, so paging continues until no ids
                            // remain at the next start index.
                            if (getAllQuiz) {
                                return getResponseQuizzes(context,
                                        config,
                                        (pageNo + 1) * pageSize,
                                        pageNo + 1,
                                        pageSize,
                                        true);
                            } else {
                                return Observable.just(responseQuizzes != null && !responseQuizzes.isEmpty());
                            }
                        }
                    });
        }

        // No ids at this start index ends the recursion with true, including for an empty paper.
        return Observable.just(true);
    }

    /**
     * Always pages by ten from index 0; the pageSize argument does not change the request size.
     */
    public static Observable<Boolean> getResponseQuizzes(ProblemContext context,
                                                         MeasureProblemConfig config,
                                                         int pageSize) {
        return getResponseQuizzes(context,
                config,
                0,
                0,
                10,
                true);
    }
}
