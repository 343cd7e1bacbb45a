/*
 * Turns the user's in-memory answers from a ProblemContext into the exam service's payloads, then
 * sends or stores them. Answers are filtered by their submitted state and converted by
 * restoreAnswerInfo or restoreCorrectQuestion into AnswerInfo or CorrectQuestion. They are then
 * posted through ExamDataLayerHelper's problem service, and when the service emits, the matching
 * Answer objects are marked submitted so later calls skip them. Single answers can also go to the
 * local database, where the saveLocal flag stops repeat saves. Quiz index and question id are
 * mapped both ways through ExamPaperManager.
 */
package com.nd.ele.android.measure.problem.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AttachmentAnswer;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExamAnswerRestoreManager {

    public ExamAnswerRestoreManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取作答完成的提交答案内容
     *
     * @param context
     * @param needResetAnswer 是是否需要重置标志位(已提交)
     * @return 需要提交的用户答案
     */
    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(final ProblemContext context, boolean needResetAnswer) {
        // The list starts empty and is never null, so no qualifying answers gives an empty list.
        List<AnswerInfo> answerInfoList = new ArrayList<>();
        SerialSparseArray<Answer> answers = context.getUserAnswers();
        // Walks the sparse array by position but reads each answer by its key, and passes that key
        // on as the quiz index. For keys [0, 4, 7], the indexes passed to isUserAnswerNeedSubmit
        // and restoreAnswerInfo are 0, 4 and 7.
        for (int index = 0; index < answers.size(); index++) {
            int k = answers.keyAt(index);
            Answer answer = context.getUserAnswerByIndex(k);
            boolean needSubmit = isUserAnswerNeedSubmit(context, answer, k, needResetAnswer);

            if (!needSubmit) {
                continue;
            }
            AnswerInfo answerInfo = ExamAnswerRestoreManager.restoreAnswerInfo(answer, k);
            if (answerInfo != null) {
                answerInfoList.add(answerInfo);
            }
        }
        return answerInfoList;
    }

    /**
     * Builds the full AnswerInfo list and returns its size, so the count matches exactly what
     * getNeedSubmittedAnswerInfoList would send for the same flag.
     */
    public static int getNeedSubmittedUserAnswerSize(final ProblemContext context, boolean needReset) {
        List<AnswerInfo> answerInfoList = getNeedSubmittedAnswerInfoList(context, needReset);
        return answerInfoList == null ? 0 : answerInfoList.size();
    }

    /**
     * When needReset is false and the problem type is 3, an answer qualifies only if its quiz
     * exists and has isShowResult set. In every other case, any non-null answer that is not yet
     * submitted qualifies.
     */
    private static boolean isUserAnswerNeedSubmit(ProblemContext context, Answer answer, int index, boolean needReset) {
        if (!needReset && context.getProblemType() == 3) {
            // only quizzes whose result is shown are submitted
            final Quiz quiz = context.getQuiz(index);
            return answer != null && quiz != null && quiz.isShowResult() && !answer.isSubmitted();
        }
        return answer != null && !answer.isSubmitted();
    }

    /**
     * Adds one sub answer entry per part. For a group, there is one entry per sub answer in order:
     * blank sub answers are encoded as JSON and the others use their content string. A single
     * blank gives one JSON entry, and any other type gives one content string. Attachment ids are
     * serialized separately into the answer field, and the cost is cast to int.
     */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer answer, int quizIndex) {
        AnswerInfo answerInfo = new AnswerInfo();
        if (answer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (Answer subAnswer : answer.getSubAnswers()) {
                if (subAnswer.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
                    // restoreBlankAnswerJson may return null or an empty string, and that value is
                    // added as is. This keeps the number of entries equal to the number of sub
                    // answers.
                    answerInfo.addSubAnswerInfo(ExamAnswerRestoreManager.restoreBlankAnswerJson(subAnswer));
                } else {
                    answerInfo.addSubAnswerInfo(subAnswer.getContentStr());
                }
            }
        } else if (answer.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
            answerInfo.addSubAnswerInfo(ExamAnswerRestoreManager.restoreBlankAnswerJson(answer));
        } else {
            answerInfo.addSubAnswerInfo(answer.getContentStr());
        }
        // The question id comes from the quizIndex argument, not from the answer itself.
        answerInfo.setQuestionId(ExamPaperManager.getQuizIdByIndex(quizIndex));
        answerInfo.setCostSecond((int) answer.getCostSecond());
        answerInfo.setAnswer(ExamAnswerRestoreManager.restoreAttachAnswerJson(answer));
        return answerInfo;
    }

    /**
     * Groups attachment ids under string keys numbered from 1. For a group, key k+1 holds sub
     * answer k's ids, so three sub answers give keys "1", "2" and "3"; any other type puts
     * everything under "1". The result is the JSON of the whole AttachmentAnswer, or an empty
     * string when getData() is null or empty or serialization fails.
     */
    private static String restoreAttachAnswerJson(Answer answer) {
        String result = "";
        AttachmentAnswer attachmentAnswer = new AttachmentAnswer();
        attachmentAnswer.setType("cs_sub_image");
        if (answer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (int k = 0; k < answer.getSubAnswerCount(); k++) {
                Answer subAnswer = answer.getSubAnswer(k);
                attachmentAnswer.addDataItem(String.valueOf(k + 1), getAttachmentIdList(subAnswer));
            }
        } else {
            attachmentAnswer.addDataItem(String.valueOf(1), getAttachmentIdList(answer));
        }
        if (attachmentAnswer.getData() != null && !attachmentAnswer.getData().isEmpty()) {
            try {
                result = ObjectMapperUtils.getMapperInstance().writeValueAsString(attachmentAnswer);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Serializes the blank sub answers as JSON; returns an empty string when no blank is filled
     * and null when there are no sub answers or serialization fails.
     */
    private static String restoreBlankAnswerJson(Answer answer) {
        if (answer == null || answer.getSubAnswerCount() <= 0) {
            return null;
        }
        List<BlankAnswerInfo> subAnswers = new ArrayList<>();
        boolean hasDoneBlankAnswer = false;

        for (int k = 0; k < answer.getSubAnswerCount(); k++) {
            Answer subAnswer = answer.getSubAnswer(k);
            // A null sub answer is skipped but k still advances, so each BlankAnswerInfo keeps its
            // original 1-based position.
            if (subAnswer != null) {
                final String value = subAnswer.getContentTrimStr();
                if (!TextUtils.isEmpty(value)) {
                    hasDoneBlankAnswer = true;
                }

                BlankAnswerInfo blankAnswer = new BlankAnswerInfo();
                blankAnswer.addValue(value);
                blankAnswer.setType("sequence");
                blankAnswer.addIndex(k + 1);
                subAnswers.add(blankAnswer);
            }
        }
        String jsonData = "";
        // Serializes only when at least one blank has non-empty trimmed text; otherwise jsonData
        // stays empty. For example, sub answers "a" and a blank one give two entries, indexes 1
        // and 2, and the blank value is kept in the second.
        if (!(subAnswers.isEmpty() || !hasDoneBlankAnswer)) {
            try {
                jsonData = ObjectMapperUtils.getMapperInstance().writeValueAsString(subAnswers);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                jsonData = null;
            }
        }

        return jsonData;
    }

    /**
     * Returns only the non-empty attachment ids. It returns null both when there are no
     * attachments and when none has an id, so the caller cannot tell these two cases apart.
     */
    private static List<String> getAttachmentIdList(Answer answer) {
        java.util.ArrayList<UserAnswerAttachment> answerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(answer);
        if (answerAttachmentList == null || answerAttachmentList.isEmpty()) {
            return null;
        }
        List<String> attachmentIdList = new ArrayList<>();
        boolean hasAttachmentId = false;
        for (UserAnswerAttachment answerAttachment : answerAttachmentList) {
            String attachmentId = answerAttachment.getAttachmentId();
            if (TextUtils.isEmpty(attachmentId)) {
                continue;
            }
            hasAttachmentId = true;
            attachmentIdList.add(attachmentId);
        }
        if (hasAttachmentId) {
            return attachmentIdList;
        }
        return null;
    }

    /**
     * Unlike getNeedSubmittedAnswerInfoList, this applies no problem-type filter. Every non-null,
     * unsubmitted answer yields a CorrectQuestion, using its sparse array key as the quiz index.
     */
    public static ArrayList<CorrectQuestion> getCorrectQuestionList(final ProblemContext context, final MeasureProblemConfig config) {
        final ArrayList<CorrectQuestion> correcList = new ArrayList<>();
        final SerialSparseArray<Answer> answers = context.getUserAnswers();
        for (int k = 0; k < answers.size(); k++) {
            int i = answers.keyAt(k);
            final Answer answer = context.getUserAnswerByIndex(i);

            if (answer == null || answer.isSubmitted()) {
                continue;
            }
            CorrectQuestion curCorrectQuestion = restoreCorrectQuestion(answer, i, config);
            if (curCorrectQuestion != null) {
                correcList.add(curCorrectQuestion);
            }
        }
        return correcList;
    }

    /**
     * For a group, each sub answer adds a sub item with its score and mapped result, and the total
     * is their sum; for example, sub scores 2, 3.5 and 0 give 5.5. Any other type adds one sub
     * item. The overall status always comes from the parent answer's result, and the marking user
     * is the current user.
     */
    public static CorrectQuestion restoreCorrectQuestion(@NonNull Answer answer, int quizIndex, MeasureProblemConfig measureProblemConfig) {
        CorrectQuestion correctQuestion = new CorrectQuestion();
        float totalScore = 0;
        if (answer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (Answer subAnswer : answer.getSubAnswers()) {
                correctQuestion.addSubItem(subAnswer.getScore(), ExamCodeTable.restoreAnalyseResultStatue(subAnswer.getResult()));
                totalScore += subAnswer.getScore();
            }
        } else {
            correctQuestion.addSubItem(answer.getScore(), ExamCodeTable.restoreAnalyseResultStatue(answer.getResult()));
            totalScore += answer.getScore();
        }
        correctQuestion.setScore(totalScore);
        correctQuestion.setQuestionAnswerStatus(ExamCodeTable.restoreAnalyseResultStatue(answer.getResult()));
        correctQuestion.setQuestionId(ExamPaperManager.getQuizIdByIndex(quizIndex));
        correctQuestion.setMarkingUserId(UcManager.getUserId());
        correctQuestion.setSessionId(measureProblemConfig.getSessionId());
        return correctQuestion;
    }

    /**
     * isUserPaused is passed as needResetAnswer, so pausing bypasses the type-3 show-result filter
     * and submits every unsubmitted answer. An empty list completes at once with true and makes no
     * network call. Once the remote save emits, the answers are marked submitted before their
     * database rows are deleted. The emitted Boolean therefore comes from deleteDbAnswerInfo.
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context, final MeasureProblemConfig measureProblemConfig, boolean isUserPaused) {
        final List<AnswerInfo> userAnswerInfoList = ExamAnswerRestoreManager.getNeedSubmittedAnswerInfoList(context, isUserPaused);
        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveAnswerInfoListToRemote(measureProblemConfig.getExamId(), measureProblemConfig.getSessionId(), userAnswerInfoList).doOnNext(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String s) {
                for (AnswerInfo answerInfo : userAnswerInfoList) {
                    // Each answer is found again by mapping its question id back to a quiz index,
                    // and the null check skips indexes with no stored answer.
                    int i = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
                    final Answer answer = context.getUserAnswerByIndex(i);
                    if (answer != null) {
                        answer.setSubmitted(true);
                    }
                }
                Ln.d("success");
            }
        }).flatMap(new Func1<String, Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call(String s) {
                List<String> questionIds = new ArrayList<>();
                for (AnswerInfo answerInfo : userAnswerInfoList) {
                    questionIds.add(answerInfo.getQuestionId());
                }
                return ExamDataLayerHelper.INSTANCE.getProblemService().deleteDbAnswerInfo(measureProblemConfig.getExamId(), measureProblemConfig.getSessionId(), questionIds);
            }
        });
    }

    /**
     * The exam id is passed to the call, while the session id travels inside each CorrectQuestion.
     * On each response, the listed answers are marked submitted and the response string is
     * replaced by true. A null or empty list returns true without a call.
     */
    public static Observable<Boolean> saveCorrectQuestionToRemote(final ProblemContext context, final MeasureProblemConfig measureProblemConfig, final ArrayList<CorrectQuestion> correctQuestionList) {
        if (correctQuestionList == null || correctQuestionList.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService().correctQuestion(measureProblemConfig.getExamId(), correctQuestionList).doOnNext(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String s) {
                for (CorrectQuestion correctQuestion : correctQuestionList) {
                    int k = ExamPaperManager.getQuizIndexById(correctQuestion.getQuestionId());
                    final Answer answer = context.getUserAnswerByIndex(k);
                    if (answer != null) {
                        answer.setSubmitted(true);
                    }
                }
                Ln.d("success");
            }
        }).map(new Func1<String, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(String s) {
                return true;
            }
        });
    }

    /**
     * Stores the mark with the user, exam, session and question index; the context argument is not
     * read. Work is subscribed on the IO scheduler and observed on the Android main thread,
     * whereas the other methods here set no schedulers.
     */
    public static Observable<Boolean> saveLocalMarksInfo(final ProblemContext context, final MeasureProblemConfig examConfig, boolean isMark, int quizIndex) {
        AnswerMarkInfo answerMarkInfo = new AnswerMarkInfo();
        answerMarkInfo.setUserId(UcManager.getUserId());
        answerMarkInfo.setExamId(examConfig.getExamId());
        answerMarkInfo.setSessionId(examConfig.getSessionId());
        answerMarkInfo.setQuestionIndex(quizIndex);
        answerMarkInfo.setMark(isMark);

        return ExamDataLayerHelper.INSTANCE.getProblemService().saveLocalUserMark(answerMarkInfo).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * index is a position. The answer is read by position, while its question id uses
     * context.getQuizIndexByPosition(index). Missing, untyped, already saved or already submitted
     * answers return true without touching the database.
     */
    public static Observable<Boolean> saveSingleAnswerToDb(final ProblemContext context, final MeasureProblemConfig config, int index) {
        Observable<Boolean> observable;
        final Answer answer = context.getUserAnswer(index);
        if (answer == null || answer.getQuizType() == null || answer.isSaveLocal() || answer.isSubmitted()) {
            observable = Observable.just(true);
        } else {
            AnswerInfo answerInfo = ExamAnswerRestoreManager.restoreAnswerInfo(answer, context.getQuizIndexByPosition(index));
            if (answerInfo != null) {
                answerInfo.setExamId(config.getExamId());
                answerInfo.setSessionId(config.getSessionId());
                observable = ExamDataLayerHelper.INSTANCE.getProblemService().saveAnswerInfoToDb(answerInfo).doOnNext(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        // saveLocal takes the database result, so a false result leaves the answer
                        // eligible to be saved again on the next call.
                        answer.setSaveLocal(aBoolean);
                    }
                });
            } else {
                observable = Observable.just(true);
            }
        }
        return observable;
    }

}
