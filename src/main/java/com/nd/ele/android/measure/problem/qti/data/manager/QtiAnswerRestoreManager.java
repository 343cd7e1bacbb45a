/*
 * Turns answers held in a ProblemContext back into AnswerInfo records and persists them. Batches
 * or single answers go to the remote service; afterwards the answers are flagged submitted and
 * their local database copies are removed. Which answers qualify in a batch depends on the
 * submitted flag and, in problem type 3, on whether the quiz shows its result. Single answers and
 * mark flags can also be written to the local database for the current exam session.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiAnswerRestoreManager {

    /**
     * Walks only the indexes that hold an answer in the sparse array and keeps those that
     * isUserAnswerNeedSubmit accepts; ignore drops the show-result requirement in problem type 3.
     */
    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(final ProblemContext context, boolean ignore) {
        List<AnswerInfo> userAnswerInfo = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = context.getUserAnswers();
        AnswerInfo answerInfo;
        for (int i = 0; i < userAnswers.size(); i++) {
            int index = userAnswers.keyAt(i);
            Answer answer = context.getUserAnswerByIndex(index);
            if (!isUserAnswerNeedSubmit(context, answer, index, ignore)) {
                continue;
            }
            answerInfo = restoreAnswerInfo(answer, index);
            if (answerInfo != null) {
                userAnswerInfo.add(answerInfo);
            }
        }
        return userAnswerInfo;
    }

    /**
     * Builds the full list just to count it, so it costs as much as building the list.
     */
    public static int getNeedSubmittedUserAnswerSize(final ProblemContext context, boolean ignore) {
        List<AnswerInfo> userAnswerInfo = getNeedSubmittedAnswerInfoList(context, ignore);
        return userAnswerInfo == null ? 0 : userAnswerInfo.size();
    }

    /**
     * Unlike the batch path, no submitted or show-result filter is applied: any existing answer at
     * the index is converted.
     */
    public static List<AnswerInfo> getSingleNeedSubmittedAnswerInfoList(final ProblemContext context, int position) {
        List<AnswerInfo> userAnswerInfo = new ArrayList<>();
        Answer answer = context.getUserAnswerByIndex(position);
        AnswerInfo answerInfo;
        if (answer != null) {
            answerInfo = restoreAnswerInfo(answer, position);
            if (answerInfo != null) {
                userAnswerInfo.add(answerInfo);
            }
        }
        return userAnswerInfo;
    }

    /**
     * Unsubmitted answers qualify; in problem type 3, unless ignore is set, the quiz must also
     * exist and show its result. Example: type 3, ignore false, quiz hiding its result gives false
     * even for an unsubmitted answer.
     */
    private static boolean isUserAnswerNeedSubmit(ProblemContext context, Answer answer, int position, boolean ignore) {
        boolean status = answer != null && !answer.isSubmitted();

        if (ignore || context.getProblemType() != 3) {
            return status;
        }

        Quiz quiz = context.getQuiz(position);
        if (quiz == null || !quiz.isShowResult() || !status) {
            return false;
        }

        return true;
    }

    /**
     * Parses the answer's JSON content back into a generic object and attaches the question id for
     * the index, so position must be a quiz index known to QtiPaperManager. A parse failure leaves
     * the QTI answer unset but still returns the record; cost seconds are cast to int.
     */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer answer, int position) {
        AnswerInfo answerInfo = new AnswerInfo();
        try {
            answerInfo.setQtiAnswer(ObjectMapperUtils.getMapperInstance()
                    .readValue(answer.getContentStr(), Object.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        answerInfo.setQuestionId(QtiPaperManager.getQuizIdByIndex(position));
        answerInfo.setCostSecond((int) answer.getCostSecond());
        return answerInfo;
    }

    /**
     * Uploads the list, then flags each matching context answer submitted, then deletes those
     * question ids from the local database; the emitted value is the delete result. Flags change
     * only after the upload emits, so a failed upload leaves the answers pending. Null or empty
     * input emits true without any call.
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context,
                                                         final MeasureProblemConfig config,
                                                         final List<AnswerInfo> userAnswerInfoList) {
        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveAnswerInfoListToRemoteV2(config.getExamId(), config.getSessionId(), userAnswerInfoList)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        int position;
                        for (AnswerInfo info : userAnswerInfoList) {
                            position = QtiPaperManager.getQuizIndexById(info.getQuestionId());
                            Answer answer = context.getUserAnswerByIndex(position);
                            if (answer != null) {
                                answer.setSubmitted(true);
                            }
                        }
                        Ln.d("success");
                    }
                }).flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        List<String> questionIds = new ArrayList<>();
                        for (AnswerInfo info : userAnswerInfoList) {
                            questionIds.add(info.getQuestionId());
                        }
                        return ExamDataLayerHelper.INSTANCE.getProblemService().deleteDbAnswerInfo(
                                config.getExamId(), config.getSessionId(), questionIds);
                    }
                });
    }

    /**
     * Collects pending answers with the given ignore rule and uploads them through the list
     * overload.
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context, final MeasureProblemConfig config, boolean ignore) {
        // 获取提交的答案
        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(context, ignore);

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }
        return saveAnswerToRemote(context, config, userAnswerInfoList);

    }

    /**
     * Stores the mark flag for a question index under the current user, exam and session; false
     * values are stored as well as true ones.
     */
    public static Observable<Boolean> saveLocalMarksInfo(MeasureProblemConfig config, boolean mark, int position) {
        AnswerMarkInfo markInfo = new AnswerMarkInfo();
        markInfo.setUserId(UcManager.getUserId());
        markInfo.setExamId(config.getExamId());
        markInfo.setSessionId(config.getSessionId());
        markInfo.setQuestionIndex(position);
        markInfo.setMark(mark);
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveLocalUserMark(markInfo);
    }

    /**
     * Skips answers already saved locally or submitted. The answer is read by display position,
     * while the record's question id comes from the quiz index that position maps to.
     */
    public static Observable<Boolean> saveSingleAnswerToDb(ProblemContext context,
                                                           final MeasureProblemConfig config,
                                                           int position) {
        final Answer answer = context.getUserAnswer(position);
        if (answer == null || answer.isSaveLocal() || answer.isSubmitted()) {
            return Observable.just(true);
        }
        AnswerInfo answerInfo = restoreAnswerInfo(answer, context.getQuizIndexByPosition(position));
        if (answerInfo == null) {
            return Observable.just(true);
        }
        answerInfo.setExamId(config.getExamId());
        answerInfo.setSessionId(config.getSessionId());
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveAnswerInfoToDb(answerInfo)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The answer's saved-locally flag follows the database result, so a false
                        // result lets a later call try again.
                        answer.setSaveLocal(aBoolean);
                    }
                });
    }

    /**
     * Uploads the one answer at the index without the batch filters.
     */
    public static Observable<Boolean> saveSingleAnswerToRemote(ProblemContext context,
                                                               final MeasureProblemConfig config, int position) {
        List<AnswerInfo> answerList = getSingleNeedSubmittedAnswerInfoList(context, position);

        if (answerList == null || answerList.isEmpty()) {
            return Observable.just(true);
        }
        return saveAnswerToRemote(context, config, answerList);
    }

}
