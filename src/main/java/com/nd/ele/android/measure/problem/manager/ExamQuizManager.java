/*
 * Loads quiz content page by page and turns it into the local Quiz model inside a ProblemContext.
 * Each loader asks ExamPaperManager for a page of question ids starting at a client index, fetches
 * those ids from the problem service, and stores each converted quiz at the index found for its
 * question id. It also fills in any missing quiz type on that index's user answer, and the
 * recursive loaders then move on to the next page until no ids remain. updateQuiz turns a server
 * Question into a Quiz with its standard answer, splitting group questions into sub-quizzes.
 * localCorrectAnswer grades a stored user answer locally against that standard answer, setting
 * result 1 for right and 2 for wrong.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.StandardScoreInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取试题相关实现类
 */
public class ExamQuizManager {

    /**
     * <pre>
     *    从答案分析接口分页获取试题数据并更新
     * </pre>
     */
    public static Observable<Boolean> getAnalyseDetailList(final ProblemContext problemContext,
                                                           final MeasureProblemConfig problemConfig,
                                                           final int clientIndex,
                                                           final int currentPage,
                                                           final int pageSize,
                                                           final boolean isRecursive) {

        // Gets the ids for the page that starts at clientIndex; the loop below relies on
        // ExamPaperManager mapping question ids back to client indexes.
        List<String> ids = ExamPaperManager.getQuizIds(clientIndex, pageSize);

        //防止越界
        if (ids == null || ids.isEmpty()) {
            // An empty or null id list means clientIndex is past the last quiz. Emitting true here
            // is the only point where a recursive chain stops calling itself, so a finished
            // recursive load emits true.
            return Observable.just(true);
        }

        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getAnalyseDetailList(problemConfig.getExamId(), problemConfig.getSessionId(), ids)
                .doOnNext(new Action1<List<AnalyseDetail>>() {
                    @Override
                    public void call(List<AnalyseDetail> analyseDetails) {
                        if (analyseDetails != null) {
                            //refresh
                            for (AnalyseDetail analyseDetail : analyseDetails) {
                                // The index comes from the question id, not from the item's
                                // position in the reply, so the order of the server list does not
                                // matter.
                                int index = ExamPaperManager.getQuizIndexById(analyseDetail.getQuestionId());
                                ExamQuizManager.updateQuiz(problemContext, index, DataTransform.getQuestionByAnalyseInfo(analyseDetail));
                                Answer userAnswer = problemContext.getUserAnswerByIndex(index);
                                // The quiz type is only filled in when the answer lacks one, and
                                // this runs after updateQuiz has stored the new quiz at the same
                                // index.
                                if (userAnswer != null && userAnswer.getQuizType() == null) {
                                    ExamAnswerTransformManager.updateUserAnswerQuizType(problemContext, userAnswer, index);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<AnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<AnalyseDetail> analyseDetails) {

                        //递归查询下一页
                        if (isRecursive) {
                            // The next page starts at (currentPage + 1) * pageSize; with pageSize
                            // 30, page 0 leads to clientIndex 30 and page 1, then clientIndex 60
                            // and page 2, and so on.
                            return getAnalyseDetailList(problemContext, problemConfig, (currentPage + 1) * pageSize, currentPage + 1, pageSize, true);
                        } else {
                            // A single-page load reports whether the server returned any detail
                            // for the requested ids.
                            return Observable.just(analyseDetails != null && !analyseDetails.isEmpty());
                        }
                    }
                });
    }

    /**
     * <pre>
     * 解析中从第一题开始，每页30道递归获取全部试题
     * </pre>
     *
     * @param problemContext
     * @param problemConfig
     * @param clientIndex
     * @return
     */
    public static Observable<Boolean> getAnalyseQuizzes(final ProblemContext problemContext,
                                                        final MeasureProblemConfig problemConfig,
                                                        final int clientIndex) {
        // Always starts at client index 0 and page 0 with 30 ids per page, and recurses through
        // every page; the clientIndex argument is not passed on.
        return getAnalyseDetailList(problemContext, problemConfig, 0, 0, 30, true);
    }

    /**
     * <pre>
     *  根据题目数量，每次请求pageSize道，若超过此数字，需要重复请求
     *     如: 每页30道，总量是75道，第一次获取0-29，第二次递归获取30-59；第三次递归获取60-74
     *     第四次没有剩余试题时结束
     * </pre>
     *
     * @param problemContext
     * @param problemConfig
     * @param clientIndex
     * @param currentPage
     * @param pageSize
     * @param isRecursive
     * @return
     */
    public static Observable<Boolean> getQuestionAndAnswers(final ProblemContext problemContext,
                                                            final MeasureProblemConfig problemConfig,
                                                            final int clientIndex,
                                                            final int currentPage,
                                                            final int pageSize,
                                                            final boolean isRecursive) {

        List<String> ids = ExamPaperManager.getQuizIds(clientIndex, pageSize);

        //防止越界
        if (ids == null || ids.isEmpty()) {
            return Observable.just(true);
        }

        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getQuestionAndAnswers(problemConfig.getExamId(), problemConfig.getSessionId(), ids)
                .doOnNext(new Action1<List<AnalyseDetail>>() {
                    @Override
                    public void call(List<AnalyseDetail> analyseDetails) {
                        // Each detail comes with its answer content, so besides refreshing the
                        // quiz the loop can grade the stored user answer locally.
                        if (analyseDetails != null && !analyseDetails.isEmpty()) {
                            for (AnalyseDetail analyseDetail : analyseDetails) {
                                int clientIndex = ExamPaperManager.getQuizIndexById(analyseDetail.getQuestionId());
                                //refresh quiz
                                ExamQuizManager.updateQuiz(problemContext, clientIndex, DataTransform.getQuestionByAnalyseInfo(analyseDetail));
                                Answer answer = problemContext.getUserAnswerByIndex(clientIndex);
                                //防止为空
                                if (answer != null && answer.getQuizType() == null) {
                                    ExamAnswerTransformManager.updateUserAnswerQuizType(problemContext, answer, clientIndex);
                                    // Local grading runs only inside the missing-quiz-type branch,
                                    // so an answer that already had a type is neither retyped nor
                                    // regraded here.
                                    ExamQuizManager.localCorrectAnswer(problemContext, clientIndex);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<AnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<AnalyseDetail> analyseDetails) {
                        if (isRecursive) {
                            // Same paging rule as the analysis loader: the next call starts at the
                            // first index after the current page.
                            return getQuestionAndAnswers(problemContext, problemConfig, (currentPage + 1) * pageSize, currentPage + 1, pageSize, true);
                        } else {
                            //不为空则为true
                            return Observable.just(analyseDetails != null && !analyseDetails.isEmpty());
                        }
                    }
                });
    }

    /**
     * <pre>
     *     从第一题开始，每页30道递归获取全部作答试题
     *     BRUSH类型同时获取答案
     * </pre>
     *
     * @param problemContext
     * @param problemConfig
     * @param clientIndex
     * @return
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext,
                                                         final MeasureProblemConfig problemConfig,
                                                         final int clientIndex) {
        // BRUSH responses go to the endpoint that returns questions with their answers; every
        // other response type only loads paper questions. Both start at index 0 with pages of 30.
        if (problemConfig.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            return getQuestionAndAnswers(problemContext, problemConfig, 0, 0, 30, true);
        } else {
            // Delegates to the paged overload with recursion on.
            return getResponseQuizzes(problemContext, problemConfig, 0, 0, 30, true);
        }
    }

    /**
     * 分页获取试卷试题，可递归获取全部
     *
     * @param problemContext
     * @param problemConfig
     * @param clientIndex
     * @param currentPage
     * @param pageSize
     * @param isRecursive
     * @return
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext,
                                                         final MeasureProblemConfig problemConfig,
                                                         final int clientIndex,
                                                         final int currentPage,
                                                         final int pageSize,
                                                         final boolean isRecursive) {

        List<String> ids = ExamPaperManager.getQuizIds(clientIndex, pageSize);

        //防止越界
        if (ids == null || ids.isEmpty()) {
            return Observable.just(true);
        }

        // This endpoint is keyed by exam id and paper id, not by session id, and its Question
        // items go straight to updateQuiz without DataTransform.
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getPaperQuestions(problemConfig.getExamId(), problemConfig.getPaperId(), ids)
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        if (questions != null) {
                            for (Question question : questions) {
                                int clientIndex = ExamPaperManager.getQuizIndexById(question.getQuestionId());
                                //refresh quiz
                                ExamQuizManager.updateQuiz(problemContext, clientIndex, question);
                                Answer answer = problemContext.getUserAnswerByIndex(clientIndex);
                                if (answer != null && answer.getQuizType() == null) {
                                    ExamAnswerTransformManager.updateUserAnswerQuizType(problemContext, answer, clientIndex);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Question> questions) {
                        if (isRecursive) {
                            return getResponseQuizzes(problemContext, problemConfig, (currentPage + 1) * pageSize, currentPage + 1, pageSize, true);
                        } else {
                            return Observable.just(questions != null && !questions.isEmpty());
                        }
                    }
                });
    }

    /**
     * Serializes the score list with the shared Jackson mapper; if serialization fails, the stack
     * trace is printed and null is returned.
     */
    private static String getStandardScoreJson(List<StandardScoreInfo> standardScoreInfos) {
        String json = null;
        try {
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(standardScoreInfos);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Grades the user answer at quizIndex against the stored quiz's standard answer. It returns
     * without changes if either the quiz or the answer is missing.
     */
    public static void localCorrectAnswer(ProblemContext problemContext, int quizIndex) {

        Quiz quiz = problemContext.getQuiz(quizIndex);
        Answer userAnswer = problemContext.getUserAnswer(quizIndex);

        //null的答案认为没有答案
        if (userAnswer == null) {
            return;
        }

        if (quiz == null) {
            return;
        }

        // 结果: 1 正确, 2 错误
        if (quiz.isGroup()) {

            // For a group, only sub-positions where both the sub-quiz and the sub-answer exist are
            // graded. The group counts as right only if the correct count equals the full
            // sub-question count: three subs with two right, or with one sub-answer missing, give
            // 2.
            int standardCount = 0;
            //analyse 获取做对数目
            for (int k = 0; k < quiz.getSubQuestionCount(); k++) {
                Quiz clientSubQuiz = quiz.getSubQuestion(k);
                Answer userSubAnswer = userAnswer.getSubAnswer(k);
                if (clientSubQuiz != null && userSubAnswer != null) {
                    if (localCorrectIsRight(clientSubQuiz.getStandardAnswer(), userSubAnswer)) {
                        standardCount++;
                        userSubAnswer.setResult(1);
                    } else {
                        userSubAnswer.setResult(2);
                    }
                }
            }
            userAnswer.setResult(standardCount == quiz.getSubQuestionCount() ? 1
                    : 2);

        } else {
            // A single quiz is graded against the quiz's own standard answer.
            userAnswer.setResult(localCorrectIsRight(quiz.getStandardAnswer(), userAnswer) ? 1 : 2);
        }

        //必须是单个分析才能显示标准答案
        if (problemContext.isSingleAnalyseType() && userAnswer.isSubmitted()){
            // Showing the result needs a single-analysis context and a submitted answer; otherwise
            // showResult is left as it was.
            quiz.setShowResult(true);
        }
    }

    /**
     * Blank and brief answers count as right when the user has completed them, without comparing
     * content. Other types compare the trimmed content strings, and a null standard answer counts
     * as wrong.
     */
    private static boolean localCorrectIsRight(Answer clientAnswer, Answer userAnswer) {
        boolean isRight = false;

        if (userAnswer != null) {
            if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.BLANK || userAnswer.getQuizType().getTypeKey() == QuizTypeKey.BRIEF) {
                isRight = userAnswer.isDone();
            } else {
                isRight = clientAnswer != null && userAnswer.getContentTrimStr().equals(clientAnswer.getContentTrimStr());
            }
        }
        return isRight;
    }


    /**
     * Builds a standard answer of the given quiz type whose content is the raw value from the
     * server.
     */
    private static Answer transformStandardAnswer(QuizType quizType, String value) {
        Answer standard = new Answer(quizType);
        standard.setContent(value);
        return standard;
    }

    /**
     * 填空题是特殊类型,需要进行特殊转换
     * <pre>
     *    . 根据内容中分隔符出现的次数,逐个添加【n】填空选项
     * </pre>
     *
     * @param clientSubQuiz
     * @param analyseString
     * @param blankSeparator
     */
    private static void filterBlankSpaceSize(Quiz clientSubQuiz, String analyseString, String blankSeparator) {
        // Adds one numbered option for each occurrence of the separator, recursing on the text
        // after each match. On a quiz with no options, "a【】b【】" adds 【1】, recurses on "】b【】" and
        // adds 【2】, then stops at "】".
        if (TextUtils.isEmpty(analyseString) || TextUtils.isEmpty(blankSeparator)) {
            return;
        }

        if (!analyseString.contains(blankSeparator)) {
            return;
        }

        clientSubQuiz.addOption("【" + (clientSubQuiz.getOptionSize() + 1) + "】");
        filterBlankSpaceSize(clientSubQuiz, analyseString.substring(analyseString.indexOf(blankSeparator) + blankSeparator.length()), blankSeparator);
    }


    private static void transformSubQuiz(Quiz clientSubQuiz, Question.SubQuestion analyseSubQuestion) {

        // Copies body, score and explanation from the server sub-question, storing the score under
        // the QUIZ_STANDARD_SCORE_VALUE serial key.
        clientSubQuiz.setContent(analyseSubQuestion.getBody());
        clientSubQuiz.putSerialExpand("QUIZ_STANDARD_SCORE_VALUE", analyseSubQuestion.getScore());
        clientSubQuiz.setExplain(analyseSubQuestion.getExplain());

        // Judge quizzes get two fixed options and blank quizzes derive theirs from their own
        // content; only the remaining types copy the server's options, and a null option list
        // leaves them with none.
        if (clientSubQuiz.getQuizType().getTypeKey() == QuizTypeKey.JUDGE) {
            clientSubQuiz.addOption("对");
            clientSubQuiz.addOption("错");
        } else if (clientSubQuiz.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
            filterBlankSpaceSize(clientSubQuiz, clientSubQuiz.getContent(), "【");
        } else {
            if (analyseSubQuestion.getOptions() != null) {
                for (String option : analyseSubQuestion.getOptions()) {
                    clientSubQuiz.addOption(option);
                }
            }
        }
    }

    /**
     * <pre>
     *     将服务端试题转换为本地Quiz，并更新到题目上下文
     * </pre>
     *
     * @param problemContext
     * @param index
     * @param question
     */
    public static void updateQuiz(ProblemContext problemContext, int index, Question question) {

        // The converted type of the top-level question decides between a plain quiz and a group.
        QuizType analyseQuizType = ExamCodeTable.transformQuizType(question.getQuestionType());
        Answer clientAnswer;
        Quiz clientQuiz = null;

        // A null converted type is handled like a plain quiz, and only the first sub-question is
        // read.
        if (analyseQuizType == null || analyseQuizType.getTypeKey() != QuizTypeKey.GROUP) {
            //no-group
            Question.SubQuestion analyseSubQuestion = question.getSubQuestions().get(0);
            // If the first sub-question is null, clientQuiz stays null and null is written into
            // the context at this index.
            if (analyseSubQuestion != null) {
                clientQuiz = new Quiz(ExamCodeTable.transformQuizType(analyseSubQuestion.getQuestionType()));
                transformSubQuiz(clientQuiz, analyseSubQuestion);

                clientAnswer = transformStandardAnswer(clientQuiz.getQuizType(), analyseSubQuestion.getAnswer());
                clientQuiz.setStandardAnswer(clientAnswer);
            }
        } else {
            // A group takes its body and explanation from the complex fields. Each sub-question
            // becomes a sub-quiz with its own standard answer, and the same answer object is also
            // added to the group answer, so group sub-answers follow the order of the sub-quizzes.
            clientQuiz = new Quiz(analyseQuizType);
            clientQuiz.setContent(question.getComplexBody());
            clientQuiz.setExplain(question.getComplexExplain());
            Answer groupQuizAnswer = new Answer(analyseQuizType);
            Answer subAnswer;
            Quiz subQuiz;
            for (Question.SubQuestion analyseSubQuestion : question.getSubQuestions()) {
                subQuiz = new Quiz(ExamCodeTable.transformQuizType(analyseSubQuestion.getQuestionType()));
                transformSubQuiz(subQuiz, analyseSubQuestion);
                subAnswer = transformStandardAnswer(subQuiz.getQuizType(), analyseSubQuestion.getAnswer());
                subQuiz.setStandardAnswer(subAnswer);
                groupQuizAnswer.addSubAnswer(subAnswer);

                clientQuiz.addSubQuiz(subQuiz);
            }
            clientQuiz.setStandardAnswer(groupQuizAnswer);
        }
        // Overwrites whatever quiz was stored at this index, including with null.
        problemContext.updateQuizByIndex(index, clientQuiz);
    }

}
