/*
 * Loads a video exercise's questions from a JSON file in app-private storage and registers them
 * with the problem context and the exam cache. getQuestionList checks the config's ID list up
 * front. When subscribed, it reads the file, parses it into Question objects and keeps those whose
 * IDs appear in the list, in list order. getVideoQuizList gives each kept question a zero-based
 * index, stores it in the context and the cache, collects all indexes into one answer card, and
 * sets the total quiz count before emitting true.
 */
package com.nd.ele.android.measure.problem.video.manager;

import android.content.Context;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VideoQuizManager {

        private static Observable<List<Question>> getQuestionList(final VideoProblemConfig videoProblemConfig) throws EleExamException {
            final List<String> quizIds = videoProblemConfig.getQuestionIdList();
            // A null or empty ID list throws at call time, before any observable is returned, so
            // callers get the exception directly rather than through onError.
            if(quizIds == null || quizIds.isEmpty()){
                throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
            }
            // defer postpones the file read and parsing until subscription, so that work runs on
            // the thread the observable is subscribed on.
            return Observable.defer(
                    () -> {
                        String json = readFile(AppContextUtil.getContext(),videoProblemConfig.getQuestionFilePath());
                        List<Question> result = null;
                        try {
                            result = ObjectMapperUtils.getMapperInstance().readValue(json,
                                    ObjectMapperUtils.constructParametricType(ArrayList.class, Question.class));
                            if(result == null){
                                throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                            }
                            // 按试题id列表的顺序筛选出对应试题
                            List<Question> finalQuestionList = new ArrayList<>();
                            // The outer loop over IDs fixes the output order. With IDs [b, a] and
                            // a file holding a, b, c, the result is [b, a]. IDs absent from the
                            // file are skipped, a repeated ID adds its question again, and several
                            // questions sharing one ID are all kept.
                            for(String quizId:quizIds){
                                for(Question question:result){
                                    if(quizId.equals(question.getQuestionId())){
                                        finalQuestionList.add(question);
                                    }
                                }
                            }
                            // If no ID matched, loading fails rather than emitting an empty list.
                            if(finalQuestionList.isEmpty()){
                                throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                            }
                            return Observable.just(finalQuestionList);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Parse failures are rethrown as EleExamException, so subscribers get
                            // the same error type as other load failures.
                            throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                        }
                    }
            );
        }


    public static Observable<Boolean> getVideoQuizList(final ProblemContext context, MeasureProblemConfig measureProblemConfig) throws EleExamException {
        // The inner observable only emits a non-empty list, so each emission maps to true. Load
        // failures arrive as errors instead of false.
        return getQuestionList(measureProblemConfig.getVideoProblemConfig())
                .doOnNext(
                        analyseInfoList -> {
                            if (analyseInfoList != null && !analyseInfoList.isEmpty()) {
                                AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                                // Index i is the question's position in the filtered list. The
                                // same index links the quiz in the context, its ID in the cache
                                // and its entry in the answer card.
                                for (int i = 0; i < analyseInfoList.size(); i++) {
                                    Question question = analyseInfoList.get(i);
                                    ExamQuizManager.updateQuiz(context, i, question);
                                    ExamCacheManager.getInstance().putQuizId(i, question.getQuestionId());
                                    answerCardInfo.addQuizIndexes(i);
                                }
                                ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
                                // The total equals the filtered list size, so it counts repeated
                                // IDs once per occurrence.
                                context.setTotalQuizCount(analyseInfoList.size());
                            } else {
                                Ln.e("analyseInfoList is empty!");
                            }
                        }
                )
                .map(
                        analyseInfoList -> analyseInfoList != null
                );
    }


    /**
     * Opens sourceFilePath through Context.openFileInput, so it is a file name in the app's
     * private files directory. Returns the whole content as a string, or null if the file is
     * missing or cannot be read. The stream is closed in every case.
     */
    public static String readFile(Context context, String sourceFilePath) {

        FileInputStream in = null;
        String text = null;
        try {
            in = context.openFileInput(sourceFilePath);
            text = IOUtils.readToString(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(in);
        }


        return text;
    }
}
