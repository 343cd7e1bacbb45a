/*
 * Restores a user's saved answers and mark flags into a ProblemContext and derives per-question
 * results from the stored QTI answer maps. A first call with obtain type 0 loads the remote list
 * and the local database list into two shared static lists. It then applies one of the two lists,
 * or fails with a conflict when both hold answers. Later calls with another type merge those
 * cached lists and apply the merge. Applying an AnswerInfo turns it into a generic Answer whose
 * JSON content is scored by updateUserAnswerResult and stored at its quiz index, where
 * getQuizStartPosition and isEnableQuizInputConfirm later read it.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QtiAnswerResponseManager {

    /**
     * Remote answers from the last type-0 load, each flagged submitted; shared by every caller and
     * read later by the merge path. It starts empty and is replaced, not appended to, on each
     * load.
     */
    private static List<AnswerInfo> mRemoteAnswerInfoList = new ArrayList<>();
    /**
     * Local database answers from the last type-0 load; stays null until such a load delivers its
     * database list, so the merge path needs that load to have run first.
     */
    private static List<AnswerInfo> mLocalAnswerInfoList;

    /**
     * Builds an answer with no specific quiz type, used where an answer must exist before its quiz
     * type is known, such as restored answers and mark-only entries.
     */
    public static Answer createAnswerByCommonQuizType() {
        return new Answer(new QtiUnknownQuizType());
    }

    /**
     * Emits true once answers are in the context. Type 0 refreshes both caches from the services;
     * any other type reuses the caches without network or database access.
     */
    public static Observable<Boolean> getResponseUserAnswer(final ProblemContext context,
                                                            final MeasureProblemConfig config, final int answerObtainType) {
        // Both caches are emptied before loading, so a failed load leaves no answers from an
        // earlier load for the merge path to pick up.
        if (answerObtainType == 0) {
            mRemoteAnswerInfoList.clear();
            if (mLocalAnswerInfoList != null) {
                mLocalAnswerInfoList.clear();
            }
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .getRemoteAnswerInfoListV2(config.getExamId(), config.getSessionId(), QtiPaperManager
                            .getQuizIds())
                    .doOnNext(new Action1<List<AnswerInfo>>() {
                        @Override
                        public void call(List<AnswerInfo> answerInfoList) {
                            // Everything already on the server counts as submitted, so the restore
                            // manager's submit filter will not upload these again once they are
                            // applied.
                            mRemoteAnswerInfoList = answerInfoList;
                            for (AnswerInfo answerInfo : mRemoteAnswerInfoList) {
                                answerInfo.setSubmitted(true);
                            }
                        }
                    })
                    .flatMap(new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                        @Override
                        public Observable<List<AnswerInfo>> call(List<AnswerInfo> answerInfoList) {
                            return ExamDataLayerHelper.INSTANCE.getProblemService().getDbAnswerInfoList(
                                    config.getExamId(),
                                    config.getSessionId()).doOnNext(new Action1<List<AnswerInfo>>() {
                                @Override
                                public void call(List<AnswerInfo> answerInfoList) {
                                    mLocalAnswerInfoList = answerInfoList;
                                    // With no local drafts the remote answers are applied as they
                                    // are.
                                    if (answerInfoList == null || answerInfoList.isEmpty()) {
                                        QtiAnswerResponseManager.transformResponseUserAnswer(context, mRemoteAnswerInfoList);
                                        return;
                                    }
                                    // Local drafts together with remote answers count as a
                                    // conflict: the exception becomes an error of the returned
                                    // Observable, nothing is applied, and both caches stay filled
                                    // for a later merge call with another type.
                                    if (mRemoteAnswerInfoList != null && !mRemoteAnswerInfoList.isEmpty()) {
                                        throw new AnswerConflictException("ANSWER_CONFLICT");
                                    } else {
                                        // Only local drafts exist, so they are applied; their
                                        // submitted flags come from the database records.
                                        QtiAnswerResponseManager.transformResponseUserAnswer(context, answerInfoList);
                                    }
                                }
                            });
                        }
                    }).map(new Func1<List<AnswerInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<AnswerInfo> result) {
                            return true;
                        }
                    });
        } else {
            // defer postpones the merge until subscription, so it reads whatever the static caches
            // hold at that moment, not when this method was called.
            return Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    List<AnswerInfo> result = mergeUserAnswerInfo(answerObtainType, mLocalAnswerInfoList, mRemoteAnswerInfoList);
                    transformResponseUserAnswer(context, result);
                    return Observable.just(true);
                }
            });
        }
    }

    /**
     * Restores mark flags stored locally for this exam session. Only entries whose mark is true
     * are applied, so a false entry never clears a flag already present on an answer.
     */
    public static Observable<Boolean> getResponseAnswerMarkInfo(final ProblemContext context,
                                                                MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                    @Override
                    public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                        if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                            for (AnswerMarkInfo answerMarkInfo : answerMarkInfoList) {
                                if (answerMarkInfo.getMark()) {
                                    int position = answerMarkInfo.getQuestionIndex();
                                    Answer answer = context.getUserAnswer(position);
                                    // A marked question with no answer yet gets a placeholder
                                    // answer flagged not submitted, so the mark has an answer to
                                    // be stored on.
                                    if (answer == null) {
                                        answer = QtiAnswerResponseManager.createAnswerByCommonQuizType();
                                        answer.setSubmitted(false);
                                    }
                                    answer.putSerialExpand("USER_ANSWER_MARK", answerMarkInfo.getMark());
                                    context.updateAnswerByIndex(position, answer);
                                }
                            }
                        }
                    }
                })
                .map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerMarkInfo> answerMarkInfos) {
                        return true;
                    }
                });
    }

    /**
     * True when the answer's JSON holds at least one non-empty string in the "value" array of any
     * sub-answer map. Example: {"a":{"value":["","x"]}} gives true, {"a":{"value":[""]}} gives
     * false. Unparsable or empty content also gives false.
     */
    public static boolean isEnableQuizInputConfirm(Answer answer) {
        if (answer == null) {
            return false;
        }
        String answerStr = answer.getContentStr();
        Map answerMap = null;
        try {
            answerMap = ObjectMapperUtils.getMapperInstance().readValue(answerStr, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (answerMap == null || answerMap.isEmpty()) {
            return false;
        }

        for (Object key : answerMap.keySet()) {
            Object subAnswer = answerMap.get(key);
            if (subAnswer instanceof Map) {
                Object values = ((Map) subAnswer).get("value");
                // Jackson reads JSON arrays inside an untyped Map as ArrayList, which is why this
                // check matches value arrays.
                if (values instanceof ArrayList) {
                    for (Object str : (ArrayList) values) {
                        if (str instanceof String && ((String) str).length() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 合并用户答案
     *
     * @param answerObtainType  用户数据获取类型
     * @param localAnswerInfo   本地答案
     * @param remoteAnswerInfos 远程答案
     */
    private static List<AnswerInfo> mergeUserAnswerInfo(int answerObtainType, List<AnswerInfo> localAnswerInfo, List<AnswerInfo> remoteAnswerInfos) {
        List<AnswerInfo> persisAnsInfo;
        List<AnswerInfo> temAnsInfo;

        if (answerObtainType == 2) {
            persisAnsInfo = remoteAnswerInfos;
        } else {
            persisAnsInfo = localAnswerInfo;
        }

        if (answerObtainType == 2) {
            temAnsInfo = localAnswerInfo;
        } else {
            temAnsInfo = remoteAnswerInfos;
        }

        List<AnswerInfo> answerInfos = new ArrayList<>();

        // Each secondary entry scans the whole preferred list, so the cost grows with the product
        // of the two list sizes.
        for (AnswerInfo tm : temAnsInfo) {
            String questionId = tm.getQuestionId();
            if (TextUtils.isEmpty(questionId)) {
                continue;
            }
            boolean saved = false;
            for (AnswerInfo pe : persisAnsInfo) {
                if (questionId.equals(pe.getQuestionId())) {
                    saved = true;
                    break;
                }
            }
            if (!saved) {
                answerInfos.add(tm);
            }
        }
        answerInfos.addAll(persisAnsInfo);

        return answerInfos;
    }

    /**
     * Picks the first quiz to show. Normal and review modes return the first quiz that has no
     * answer or an unfinished one; analysis mode starts at the quiz index for position 0. When
     * every quiz is done the loop leaves position at the total, which is clamped to the last quiz:
     * with 5 quizzes all done, 5 becomes 4.
     */
    public static int getQuizStartPosition(ProblemContext context, MeasureProblemConfig config) {
        int position = 0;
        switch (config.getMeasureResponseType()) {
            case NORMAL_RESPONSE:
                for (position = 0; position < context.getQuizTotalCount(); position++) {
                    Answer answer = context.getUserAnswer(position);
                    if (answer == null || !answer.isDone()) {
                        return position;
                    }
                }
                break;
            case REVIEW_RESPONSE:
                for (position = 0; position < context.getQuizTotalCount(); position++) {
                    Answer answer = context.getUserAnswer(position);
                    if (answer == null || !answer.isDone()) {
                        return position;
                    }
                }
                break;
            case ALL_ANALYSE:
                position = context.getQuizIndexByPosition(0);
                break;
            default:
                break;
        }
        return position >= context.getQuizTotalCount() ? context.getQuizTotalCount() - 1 : position;
    }

    /**
     * Only rewrites the value 16, and only for a known quiz type: blank and brief types become 1,
     * other known types become 2. A null or unknown type, or any other input value, is returned
     * unchanged.
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int defaultResult) {
        if (quizType == null) {
            return defaultResult;
        }

        QuizTypeKey quizTypeKey = quizType.getTypeKey();
        if (quizTypeKey != QuizTypeKey.UNKNOWN) {
            if (defaultResult == 16) {
                if (quizTypeKey == QuizTypeKey.BLANK || quizTypeKey == QuizTypeKey.BRIEF) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
        return defaultResult;
    }

    /**
     * For each record a fresh generic answer is filled in and stored at the quiz index looked up
     * from its question id, replacing whatever the context held there.
     */
    private static void transformResponseUserAnswer(ProblemContext context, List<AnswerInfo> answerInfoList) {
        if (answerInfoList == null || answerInfoList.isEmpty()) {
            return;
        }

        for (AnswerInfo answerInfo : answerInfoList) {
            Answer answer = QtiAnswerResponseManager.createAnswerByCommonQuizType();
            int position;
            Object objectAns = answerInfo.getQtiAnswer();
            position = QtiPaperManager.getQuizIndexById(answerInfo.getQuestionId());
            if (objectAns != null) {
                try {
                    // If serialization fails the answer keeps no content but is still stored with
                    // its other fields.
                    answer.setContent(ObjectMapperUtils.getMapperInstance().writeValueAsString(objectAns));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // Only map-shaped answers are scored; other shapes are stored without a computed
                // result.
                if (objectAns instanceof Map) {
                    QtiAnswerResponseManager.updateUserAnswerResult(context, answer, (Map) objectAns, position);
                }
            }
            // Flagged as already saved locally, so saveSingleAnswerToDb in the restore manager
            // skips it.
            answer.setSaveLocal(true);
            answer.setCostSecond(answerInfo.getCostSecond());
            answer.setSubmitted(answerInfo.getSubmitted());
            answer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerInfo.getAnswer());
            context.updateAnswerByIndex(position, answer);
        }
    }

    /**
     * Scores each map-valued sub-answer in key order, then the whole answer. A sub-answer whose
     * state is "PASSED" scores 1; one with a non-empty string in its value array scores 16, or in
     * problem type 3 the converted value; otherwise 0. Whole result: 1 if every entry passed, else
     * 16 if every entry was passed or filled, else 0, converted again in type 3. Example outside
     * type 3: one passed and two filled entries give hadPassed 1 and settled 3, so 16.
     */
    public static void updateUserAnswerResult(ProblemContext context, Answer userAnswer, Map answerMap, int position) {
        if (answerMap != null && !answerMap.isEmpty() && userAnswer != null) {
            int subResult;
            int hadPassed = 0;
            int settled = 0;
            int index = 0;
            // index counts only map-valued entries, so it is the position among sub-answers, while
            // the totals below are compared with answerMap.size(), which also counts non-map
            // entries.
            for (Object object : answerMap.keySet()) {
                Object subAnswer = answerMap.get(object);
                if (subAnswer != null && subAnswer instanceof Map) {
                    Answer subUserAnswer = userAnswer.getSubAnswer(index);
                    // A missing sub-answer is created from the matching sub-question's type; if
                    // the quiz or sub-question is absent, this entry's result is computed but not
                    // stored.
                    if (subUserAnswer == null) {
                        Ln.d("subUserAnswer is null.");
                        Quiz quiz = context.getQuiz(position);
                        if (quiz != null) {
                            Quiz subQuiz = quiz.getSubQuestion(index);
                            if (subQuiz != null) {
                                subUserAnswer = new Answer(subQuiz.getQuizType());
                                userAnswer.addSubAnswer(index, subUserAnswer);
                            }
                        }
                    }
                    Object passState = ((Map) subAnswer).get("state");
                    if (passState != null && passState instanceof String && "PASSED".equals(passState)) {
                        subResult = 1;
                        hadPassed++;
                        settled++;
                    } else {
                        Object values = ((Map) subAnswer).get("value");
                        subResult = 0;
                        if (values instanceof ArrayList) {
                            for (Object str : (ArrayList) values) {
                                if (str instanceof String && ((String) str).length() > 0) {
                                    settled++;
                                    if (context.getProblemType() == 3 && subUserAnswer != null) {
                                        subResult = transferSingleAnalyseAnswerResult(subUserAnswer.getQuizType(), 16);
                                        if (subResult == 1) {
                                            hadPassed++;
                                        }
                                    } else {
                                        subResult = 16;
                                    }
                                    // One non-empty string is enough; the rest of the array is not
                                    // checked.
                                    break;
                                }
                            }
                        }
                    }
                    if (subUserAnswer != null) {
                        subUserAnswer.setResult(subResult);
                    }
                    index++;
                }
            }
            if (hadPassed == answerMap.size()) {
                subResult = 1;
            } else {
                subResult = 0;
                if (settled == answerMap.size()) {
                    subResult = 16;
                }
                if (context.getProblemType() == 3) {
                    subResult = transferSingleAnalyseAnswerResult(userAnswer.getQuizType(), subResult);
                }
            }
            userAnswer.setResult(subResult);
        }
    }

}
