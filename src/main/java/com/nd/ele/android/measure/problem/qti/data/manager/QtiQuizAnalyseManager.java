/*
 * Loads graded results for QTI quizzes page by page and writes them into a ProblemContext. Each
 * public entry starts a recursive chain at index 0. The chain takes a page of base quiz ids from
 * QtiPaperManager and requests the details from the problem service. doOnNext then turns each
 * detail into a Quiz and, when one is present, an Answer, stored at the quiz's paper index.
 * flatMap asks for the next page, so pages are fetched strictly one after another. The chain ends
 * with true once no ids remain, and the two chains differ only in the service request and page
 * size they use.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiQuizAnalyseManager {

    /**
     * Fetches one page and, when getAllQuiz is set, chains the following page. startIndex must
     * equal pageNo * pageSize, because the next call derives its start from pageNo, not from
     * startIndex. Example with pageSize 10: page 0 covers ids from start 0, then start 10 with
     * pageNo 1, then start 20 with pageNo 2, until the id list comes back null or empty.
     */
    private static Observable<Boolean> getAnalyseDetailList(final ProblemContext context,
                                                            final MeasureProblemConfig config,
                                                            final int startIndex,
                                                            final int pageNo,
                                                            final int pageSize,
                                                            final boolean getAllQuiz) {
        List<String> quizIds = QtiPaperManager.getBaseQuizIds(startIndex, pageSize);
        if (quizIds != null && !quizIds.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .getAnalyseDetailListV2(config.getExamId(), config.getSessionId(), quizIds)
                    .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                        @Override
                        public void call(List<QtiAnalyseDetail> analyseDetails) {
                            // Runs before flatMap, so each page is already written into the
                            // context when the request for the next page is issued.
                            transferAnalyseUserAnswer(context, analyseDetails);
                        }
                    })
                    .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<QtiAnalyseDetail> analyseDetails) {
                            // Both public entries pass true, so the value emitted comes from the
                            // empty-page case below; the else branch only reports whether this
                            // page returned any details.
                            if (getAllQuiz) {
                                return getAnalyseDetailList(context,
                                        config,
                                        (pageNo + 1) * pageSize,
                                        pageNo + 1,
                                        pageSize,
                                        true);
                            } else {
                                return Observable.just(analyseDetails != null && !analyseDetails.isEmpty());
                            }
                        }
                    });
        }

        // Reached when no ids remain at this start index, which ends the recursion; a paper with
        // no ids therefore yields true without any request.
        return Observable.just(true);
    }

    /**
     * Starts the full chain from index 0 in pages of ten, whatever value the pageSize argument
     * has.
     */
    public static Observable<Boolean> getAnalyseQuizzes(ProblemContext context,
                                                        MeasureProblemConfig config,
                                                        int pageSize) {
        return getAnalyseDetailList(context,
                config,
                0,
                0,
                10,
                true);
    }

    /**
     * 考试中查看题目和答案
     */
    public static Observable<Boolean> getQuestionAndAnswers(ProblemContext context,
                                                            MeasureProblemConfig config) {

        // Same chain as the analysis path, but each request carries up to fifty ids and goes to
        // the question-and-answer service call.
        return getQuestionAndAnswers(context,
                config,
                0,
                0,
                50,
                true);
    }

    /**
     * Mirrors getAnalyseDetailList step for step, and the same startIndex = pageNo * pageSize rule
     * holds for the recursive call.
     */
    private static Observable<Boolean> getQuestionAndAnswers(final ProblemContext context,
                                                             final MeasureProblemConfig config,
                                                             final int startIndex,
                                                             final int pageNo,
                                                             final int pageSize,
                                                             final boolean getAllQuiz) {
        List<String> quizIds = QtiPaperManager.getBaseQuizIds(startIndex, pageSize);
        if (quizIds != null && !quizIds.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .getQuestionAndAnswersV2(config.getExamId(), config.getSessionId(), quizIds)
                    .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                        @Override
                        public void call(List<QtiAnalyseDetail> analyseDetails) {
                            transferAnalyseUserAnswer(context, analyseDetails);
                        }
                    })
                    .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<QtiAnalyseDetail> analyseDetails) {
                            if (getAllQuiz) {
                                return getQuestionAndAnswers(context,
                                        config,
                                        (pageNo + 1) * pageSize,
                                        pageNo + 1,
                                        pageSize,
                                        true);
                            } else {
                                return Observable.just(analyseDetails != null && !analyseDetails.isEmpty());
                            }
                        }
                    });
        }

        return Observable.just(true);
    }

    /**
     * 把答案字符串组转化成ProblemContext可用的quiz、subQuiz、answer、subAnswer
     *
     * @param context        ProblemContext
     * @param analyseDetails 结果页拉取出来的题目和答案列表
     */
    private static void transferAnalyseUserAnswer(ProblemContext context, List<QtiAnalyseDetail> analyseDetails) {
        if (analyseDetails != null) {
            for (QtiAnalyseDetail quizDetail : analyseDetails) {

                String quizStr = null;
                try {
                    // If serialization fails, the error is only printed and the quiz keeps null
                    // content; the loop still moves on to the next detail.
                    quizStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(quizDetail.getItem());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                // 对应题的类型
                QuizType quizType = ExamCodeTable.transferQtiQuizType(quizDetail.getQuestionType());

                Quiz quiz = new Quiz(quizType);
                quiz.setContent(quizStr);

                // 设置用户答案
                Answer answer = null;
                Object qtiAnswer = quizDetail.getQtiAnswer();
                // No answer is built when the detail has none, so only the quiz is updated and sub
                // answers are skipped below.
                if (qtiAnswer != null) {
                    answer = new Answer(quizType);
                    try {
                        answer.setContent(ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnswer));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // Every rebuilt answer is marked submitted, so the isSubmitted check further
                    // down is true for each answer built here.
                    answer.setSubmitted(true);
                    answer.setResult(ExamCodeTable.transformAnswerResult(quizDetail.getQuestionAnswerStatus()));
                    answer.setScore((float) quizDetail.getUserScore());
                    answer.setCostSecond(quizDetail.getCostSeconds());
                }

                // 处理子问题
                List<QtiAnalyseDetail.Items> subQuizDetails = quizDetail.getItems();
                if (subQuizDetails != null) {
                    // Sub quizzes are appended in the order of the detail's items, and each sub
                    // answer is added in the same pass, so their positions line up.
                    for (QtiAnalyseDetail.Items items : subQuizDetails) {
                        QuizType subQuizType = ExamCodeTable.transferQtiQuizType(items.getQuestionType());
                        quiz.addSubQuiz(new Quiz(subQuizType));

                        if (answer != null) {
                            Answer subAnswer = new Answer(subQuizType);
                            subAnswer.setSubmitted(true);
                            subAnswer.setResult(ExamCodeTable.transformAnswerResult(items.getQuestionAnswerStatus()));
                            subAnswer.setScore(items.getUserScore());
                            answer.addSubAnswer(subAnswer);
                        }
                    }
                }

                // The paper position is looked up by id, so results land on their own slot
                // whatever order the returned list has.
                int index = QtiPaperManager.getQuizIndexById(quizDetail.getId());

                // 更新quiz
                if (answer != null) {
                    if (answer.isSubmitted()) {
                        // sub quiz的显示解析权限跟着父quiz走
                        quiz.setShowResult(true);
                    }
                    context.updateAnswerByIndex(index, answer);
                }

                // The quiz is replaced for every detail, whether or not an answer was built for
                // it.
                context.updateQuizByIndex(index, quiz);
            }
        }
    }
}
