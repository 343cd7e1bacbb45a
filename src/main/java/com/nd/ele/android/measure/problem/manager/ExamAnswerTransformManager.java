/*
 * Turns exam answers from the remote service and the local DB into the problem framework's Answer
 * objects and writes them into a ProblemContext, then works out which quiz to open first. Both
 * public loaders fetch paged data by recursion, fill the static lists, fill the context and only
 * then ask ExamPaperManager for the start position. The response loader keeps the remote and local
 * lists between calls. A first call with answerObtainType 0 can fail on a conflict, and a later
 * call with another type merges the kept lists. The remaining public helpers reshape stored answer
 * content by quiz type and turn raw attachment JSON into attachment lists.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.result.ExamAnswerResultImpl;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.AttachmentAnswer;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 答案转换类
 */
public class ExamAnswerTransformManager {

    /**
     * Submitted answers fetched from the server, which the paging recursion appends to. Kept
     * across calls so a later merge call can read them. The type-0 path clears it before fetching.
     */
    private static List<AnswerInfo> mRemoteAnswerInfoList = new ArrayList<>();//网络缓存答案列表
    /**
     * Answers read from the local DB on the last type-0 load. It stays null until the first such
     * load, and the merge path reads it.
     */
    private static List<AnswerInfo> mLocalAnswerInfoList; //本地缓存答案列表
    /**
     * Per-question results collected page by page for analysis mode. The analysis entry point
     * clears it before each load.
     */
    private static List<AnswerResultInfo> mAnswerResultInfoList = new ArrayList<>();//答案分析列表

    /**
     * Every member is static, so an instance holds no state. The guarded print never runs, because
     * Boolean.FALSE unboxes to false.
     */
    public ExamAnswerTransformManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches analysis results one page at a time. Each page appends to mAnswerResultInfoList and
     * then recurses for the next page. The recursion ends when ExamPaperManager has no quiz ids at
     * the given position, and the end emits the shared list itself. With pageSize 30, the calls
     * use positions 0, 30 and 60, and so on.
     */
    private static Observable<List<AnswerResultInfo>> getAnalyseRemoteUserAnswer(final int position, final int pageNo, final int pageSize, final MeasureProblemConfig config) {
        List<String> quizIdList = ExamPaperManager.getQuizIds(position, pageSize);
        if (quizIdList != null && !quizIdList.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService().getAnswerResultList(config.getExamId(), config.getSessionId(), quizIdList)
                    .flatMap(new Func1<List<AnswerResultInfo>, Observable<List<AnswerResultInfo>>>() {
                        @Override
                        public Observable<List<AnswerResultInfo>> call(List<AnswerResultInfo> answerResultInfoList) {
                            mAnswerResultInfoList.addAll(answerResultInfoList);
                            // The next start is (pageNo + 1) * pageSize, so pageNo and position
                            // must stay in step. For example, page 0 at position 0 leads to page 1
                            // at position 30.
                            return getAnalyseRemoteUserAnswer((pageNo + 1) * pageSize, pageNo + 1, pageSize, config);
                        }
                    });
        } else {
            return Observable.just(mAnswerResultInfoList);
        }
    }

    /**
     * 获取网络答案列表信息
     *
     * @param problemContext 问题上下文
     * @param config         配置
     * @return 题目索引
     */
    public static Observable<Integer> getAnalyseUserAnswerAndStartPosition(final ProblemContext problemContext, final MeasureProblemConfig config) {
        // The recursion only appends, so results from an earlier load must be cleared first or
        // they would be counted twice.
        mAnswerResultInfoList.clear();
        return getAnalyseRemoteUserAnswer(0, 0, 30, config)
                .doOnNext(new Action1<List<AnswerResultInfo>>() {
                    @Override
                    public void call(List<AnswerResultInfo> answerResultInfoList) {
                        // The answers must be in the context before initErrorAnalysePaper runs and
                        // before the start position is computed from that context.
                        initAnalyseUserAnswer(problemContext, answerResultInfoList);
                        ExamPaperManager.initErrorAnalysePaper(problemContext);
                    }
                }).map(new Func1<List<AnswerResultInfo>, Integer>() {
                    @Override
                    public Integer call(List<AnswerResultInfo> answerResultInfoList) {
                        return ExamPaperManager.getStartQuizPosition(problemContext, config);
                    }
                });
    }

    /**
     * Builds the attachment list for one data item from each sub item's image id and url. It
     * returns null when the item is null or has no sub items, not an empty list.
     */
    private static ArrayList<UserAnswerAttachment> getAttachmentList(AttachmentAnswer.DataItem dataItem) {
        ArrayList<UserAnswerAttachment> userAnswerAttachmentList = null;
        if (dataItem != null) {
            ArrayList<UserAnswerAttachment> dataAttachmentList = new ArrayList<>();
            List<AttachmentAnswer.DataItem.SubDataItem> subDataItemList = dataItem.getSubDataItemList();
            if (subDataItemList != null && !subDataItemList.isEmpty()) {
                for (AttachmentAnswer.DataItem.SubDataItem subDataItem : subDataItemList) {
                    UserAnswerAttachment userAnswerAttachment = new UserAnswerAttachment(subDataItem.getImageId(), subDataItem.getUrl());
                    dataAttachmentList.add(userAnswerAttachment);
                }
                userAnswerAttachmentList = dataAttachmentList;
            }
        }
        return userAnswerAttachmentList;
    }

    /**
     * Returns the first blank entry whose index list contains the given 1-based blank position, or
     * null if there is none. One entry may cover several blanks through its index list.
     */
    private static BlankAnswerInfo getBlankAnswerInfoByPosition(int position, List<BlankAnswerInfo> blankAnswerInfoList) {
        if (blankAnswerInfoList != null) {
            for (BlankAnswerInfo blankAnswerInfo : blankAnswerInfoList) {
                List<Integer> indexList = blankAnswerInfo.getIndexList();
                if (indexList != null) {
                    for (Integer index : indexList) {
                        if (position == index) {
                            return blankAnswerInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Paged fetch of submitted answers, with the same recursion and end condition as the analysis
     * fetch. Each page is appended to mRemoteAnswerInfoList, and the end emits that shared list.
     */
    private static Observable<List<AnswerInfo>> getResponseRemoteUserAnswer(final int position, final int pageNo, final int pageSize, final MeasureProblemConfig config) {
        List<String> quizIdList = ExamPaperManager.getQuizIds(position, pageSize);
        if (quizIdList != null && !quizIdList.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService().getRemoteAnswerInfoList(config.getExamId(), config.getSessionId(), quizIdList)
                    .flatMap(new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                        @Override
                        public Observable<List<AnswerInfo>> call(List<AnswerInfo> answerInfoList) {
                            mRemoteAnswerInfoList.addAll(answerInfoList);
                            return getResponseRemoteUserAnswer((pageNo + 1) * pageSize, pageNo + 1, pageSize, config);
                        }
                    });
        } else {
            return Observable.just(mRemoteAnswerInfoList);
        }
    }

    /**
     * 获取答题模式用户作答和本地DB相关信息
     *
     * @param problemContext 问题上下文
     * @param config         配置
     * @return 题目索引
     */
    public static Observable<Integer> getResponseUserAnswerAndStartPosition(final ProblemContext problemContext, final MeasureProblemConfig config, final int answerObtainType) {
        // Type 0 does a full reload from the server and the DB. Any other type skips the network
        // and merges the lists kept from an earlier type-0 load, and it uses the type to choose
        // which side wins.
        if (answerObtainType == 0) {
            mRemoteAnswerInfoList.clear();
            if (mLocalAnswerInfoList != null) {
                // The local list is cleared in place, not replaced. The DB step below then assigns
                // a fresh list from the service.
                mLocalAnswerInfoList.clear();
            }
            return getResponseRemoteUserAnswer(0, 0, 30, config)
                    .doOnNext(new Action1<List<AnswerInfo>>() {
                        @Override
                        public void call(List<AnswerInfo> answerInfoList) {
                            mRemoteAnswerInfoList = answerInfoList;
                            for (AnswerInfo answerInfo : mRemoteAnswerInfoList) {
                                // Everything that came from the server counts as already
                                // submitted. initResponseUserAnswer copies this flag onto each
                                // Answer.
                                answerInfo.setSubmitted(true);
                            }
                        }
                    })
                    .flatMap(new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                        @Override
                        public Observable<List<AnswerInfo>> call(List<AnswerInfo> answerInfoList) {
                            // The emitted remote list is not used here. This step only loads the
                            // DB answers after the remote ones are stored.
                            return ExamDataLayerHelper.INSTANCE.getProblemService().getDbAnswerInfoList(config.getExamId(), config.getSessionId())
                                    .doOnNext(new Action1<List<AnswerInfo>>() {
                                        @Override
                                        public void call(List<AnswerInfo> localAnswerInfoList) {
                                            mLocalAnswerInfoList = localAnswerInfoList;
                                            if (localAnswerInfoList != null && !localAnswerInfoList.isEmpty()) {
                                                if (mRemoteAnswerInfoList != null && !mRemoteAnswerInfoList.isEmpty()) {
                                                    // When both sources hold answers, the exception
                                                    // thrown inside doOnNext ends the stream with an
                                                    // error, and the context is not filled. Both lists
                                                    // stay in the static fields, so a caller can settle
                                                    // the conflict with a second call whose type chooses
                                                    // the winner.
                                                    throw new AnswerConflictException("ANSWER_CONFLICT");
                                                }
                                                // Only one source is non-empty at this point, so it
                                                // is loaded on its own. When both are empty, the
                                                // remote call below gets an empty list and does
                                                // nothing.
                                                initResponseUserAnswer(problemContext, mLocalAnswerInfoList);
                                            } else {
                                                initResponseUserAnswer(problemContext, mRemoteAnswerInfoList);
                                            }
                                        }
                                    });

                        }
                    }).flatMap(new Func1<List<AnswerInfo>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<AnswerInfo> answerInfoList) {
                            // Marks are applied after the answers, because
                            // initResponseAnswerMarkInfo adds the mark to an answer already in the
                            // context or creates a blank one.
                            return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                                    .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                                        @Override
                                        public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                                            if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                                                initResponseAnswerMarkInfo(problemContext, answerMarkInfoList);
                                            }
                                        }
                                    }).map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                                        @Override
                                        public Boolean call(List<AnswerMarkInfo> answerMarkInfoList) {
                                            // The marks list is reduced to a flag so that the last
                                            // step only has to compute the start position.
                                            return true;
                                        }
                                    });
                        }
                    }).map(new Func1<Boolean, Integer>() {
                        @Override
                        public Integer call(Boolean aBoolean) {
                            return ExamPaperManager.getStartQuizPosition(problemContext, config);
                        }
                    });
        } else {
            // defer puts off the merge until subscription, so it reads the static lists as they
            // are then. It depends on an earlier type-0 load having set both lists.
            return Observable.defer(new Func0<Observable<Boolean>>() {

                @Override
                public Observable<Boolean> call() {
                    // A version of 2 makes the remote answers win. Any other value makes the local
                    // answers win.
                    initResponseUserAnswer(problemContext, mergeUserAnswerInfo(answerObtainType
                            , mLocalAnswerInfoList
                            , mRemoteAnswerInfoList));
                    return Observable.just(true);
                }
            }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean aBoolean) {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                            .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                                @Override
                                public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                                    if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                                        initResponseAnswerMarkInfo(problemContext, answerMarkInfoList);
                                    }
                                }
                            }).map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                                @Override
                                public Boolean call(List<AnswerMarkInfo> answerMarkInfoList) {
                                    return true;
                                }
                            });
                }
            }).map(new Func1<Boolean, Integer>() {
                @Override
                public Integer call(Boolean aBoolean) {
                    return ExamPaperManager.getStartQuizPosition(problemContext, config);
                }
            });
        }
    }

    /**
     * Returns the attachment value only when it is already a parsed ArrayList. A raw String that
     * updateUserAnswerAttach has not yet converted returns null, just as a null answer does.
     */
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer answer) {
        if (answer != null) {
            Serializable serializableAttachment = answer.getSerialExpand("USER_ANSWER_ATTACHMENT");
            if (serializableAttachment instanceof ArrayList) {
                return (ArrayList<UserAnswerAttachment>) serializableAttachment;
            }
        }
        return null;
    }

    /**
     * 初始化用户答案分析信息
     *
     * @param problemContext     问题上下文
     * @param answerResultInfoList 问题作答分析
     */
    public static void initAnalyseUserAnswer(final ProblemContext problemContext, List<AnswerResultInfo> answerResultInfoList) {
        // A null or empty list leaves the context unchanged.
        if (answerResultInfoList != null && !answerResultInfoList.isEmpty()) {
            for (AnswerResultInfo answerResultInfo : answerResultInfoList) {
                // Results are matched to quizzes by question id, which ExamPaperManager converts
                // to the index in the paper.
                int quizIndex = ExamPaperManager.getQuizIndexById(answerResultInfo.getQuestionId());
                Answer answer = new Answer(new ExamAnswerResultImpl());
                List<AnswerResultInfo.SubInfo> subAnswerList = answerResultInfo.getSubInfoList();
                if (subAnswerList != null) {
                    int subAnswerSize = subAnswerList.size();
                    if (subAnswerSize > 0) {
                        // For multi-part results the parent answer takes its content, score and
                        // result from the first sub result. The question-level status then
                        // replaces that result. All sub results, the first included, are then
                        // added as sub answers, so 3 sub results give the parent 3 sub answers.
                        answer = transformAnalyseUserAnswer(subAnswerList.get(0));
                        answer.setResult(ExamCodeTable.transformAnswerResult(answerResultInfo.getQuestionAnswerStatus()));
                        for (int index = 0; index < subAnswerSize; index++) {
                            Answer subAnswer = transformAnalyseUserAnswer(subAnswerList.get(index));
                            answer.addSubAnswer(subAnswer);
                        }
                        problemContext.updateAnswerByIndex(quizIndex, answer);
                    }
                }
                // The raw attachment value is stored as it is. updateUserAnswerAttach later parses
                // it if it is a String.
                answer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerResultInfo.getAnswer());
                answer.setCostSecond(answerResultInfo.getCostSeconds());
                // This store happens for each result, including ones without sub results, which
                // keep a plain empty Answer that has only the attachment and the time.
                problemContext.updateAnswerByIndex(quizIndex, answer);
            }
        }

    }

    /**
     * 初始化DB中存储的标记信息
     *
     * @param problemContext     问题上下文
     * @param answerMarkInfoList 标记信息
     */
    public static void initResponseAnswerMarkInfo(final ProblemContext problemContext, List<AnswerMarkInfo> answerMarkInfoList) {
        // Only entries whose mark is true are applied, so the stored mark flag is always true. The
        // list must not be null, which the callers check before calling.
        for (AnswerMarkInfo answerMarkInfo : answerMarkInfoList) {
            if (answerMarkInfo.getMark()) {
                // Marks are keyed directly by quiz index, not by question id.
                int index = answerMarkInfo.getQuestionIndex();
                Answer answer = problemContext.getUserAnswer(index);
                if (answer == null) {
                    // A marked quiz with no answer yet gets a blank, unsubmitted answer so that
                    // the mark has somewhere to live.
                    answer = new Answer(new ExamAnswerResultImpl());
                    answer.setSubmitted(false);
                }
                answer.putSerialExpand("USER_ANSWER_MARK", answerMarkInfo.getMark());
                problemContext.updateAnswerByIndex(index, answer);
            }
        }
    }

    /**
     * 初始化答题用户答案信息
     *
     * @param problemContext  问题上下文
     * @param answerInfoList 用户答案信息
     */
    public static void initResponseUserAnswer(final ProblemContext problemContext, List<AnswerInfo> answerInfoList) {
        // Works like initAnalyseUserAnswer, but the sub answers come from plain strings and carry
        // no result or score.
        if (answerInfoList != null && !answerInfoList.isEmpty()) {
            for (AnswerInfo answerInfo : answerInfoList) {
                int quizIndex = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
                Answer answer = new Answer(new ExamAnswerResultImpl());
                List<String> subAnswerList = answerInfo.getSubAnswers();
                if (subAnswerList != null) {
                    int subAnswerSize = subAnswerList.size();
                    if (subAnswerSize > 0) {
                        // The parent takes the first sub-answer string as its content, and every
                        // string, the first included, also becomes a sub answer.
                        answer = transformResponseUserAnswer(subAnswerList.get(0));
                        for (int index = 0; index < subAnswerSize; index++) {
                            Answer subAnswer = transformResponseUserAnswer(subAnswerList.get(index));
                            answer.addSubAnswer(subAnswer);
                        }
                    }
                }
                answer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerInfo.getAnswer());
                answer.setCostSecond(answerInfo.getCostSecond());
                // The submitted flag is true for remote answers, set earlier in the load, and
                // comes from the DB for local ones.
                answer.setSubmitted(answerInfo.getSubmitted());
                problemContext.updateAnswerByIndex(quizIndex, answer);
            }
        }
    }

    /**
     * The answer must not be null. A parsed list counts only if at least one attachment has a
     * non-empty id. An unparsed String counts whenever it is non-empty, and any other value counts
     * as no attachment.
     */
    public static boolean isContainSuccessAttachment(Answer answer) {
        Serializable attachmentSer = answer.getSerialExpand("USER_ANSWER_ATTACHMENT");
        if (attachmentSer instanceof ArrayList) {
            ArrayList<UserAnswerAttachment> attachmentArrayList = (ArrayList<UserAnswerAttachment>) attachmentSer;
            if (attachmentArrayList == null || attachmentArrayList.isEmpty()) {
                return false;
            }
            // 至少有一个附件已上传成功
            for (UserAnswerAttachment answerAttachment : attachmentArrayList) {
                if (!TextUtils.isEmpty(answerAttachment.getAttachmentId())) {
                    return true;
                }
            }
            return false;
        } else if (attachmentSer instanceof String) {
            String attachStr = (String) attachmentSer;
            if (TextUtils.isEmpty(attachStr)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds one answer list from the local and remote lists, and the answers on the winning side
     * replace those with the same question id. For example, with local q1 and q2, remote q2 and
     * q3, and version 2, the result is local q1, remote q2 and remote q3. Losing entries with an
     * empty question id are dropped. The winners come after the kept losers.
     */
    private static List<AnswerInfo> mergeUserAnswerInfo(int version, List<AnswerInfo> localList, List<AnswerInfo> remoteList) {
        List<AnswerInfo> outList;
        List<AnswerInfo> inList;
        if (version == 2) {
            outList = remoteList;
        } else {
            outList = localList;
        }
        if (version != 2) {
            inList = remoteList;
        } else {
            inList = localList;
        }
        boolean isContain = false;
        List<AnswerInfo> answerInfos = new ArrayList<>();
        // Each loser is checked against every winner, so the cost grows with the product of the
        // two list sizes.
        for (AnswerInfo inAnswerInfo : inList) {
            String qQuizId = inAnswerInfo.getQuestionId();
            if (!TextUtils.isEmpty(qQuizId)) {
                for (AnswerInfo outAnswerInfo : outList) {
                    if (qQuizId.equals(outAnswerInfo.getQuestionId())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    answerInfos.add(inAnswerInfo);
                }
                // The flag is reset so that one match does not carry over to the next loser entry.
                isContain = false;
            }
        }
        answerInfos.addAll(outList);
        return answerInfos;
    }

    /**
     * Converts one analysis sub result into an Answer that carries the mapped result code, the
     * content and the score.
     */
    private static Answer transformAnalyseUserAnswer(AnswerResultInfo.SubInfo subInfo) {
        Answer answer = new Answer(new ExamAnswerResultImpl());
        answer.setResult(ExamCodeTable.transformAnswerResult(subInfo.getQuestionAnswerStatus()));
        answer.setContent(subInfo.getAnswer());
        answer.setScore(subInfo.getScore());
        return answer;
    }

    /**
     * Rebuilds a blank-filling answer from its JSON content, giving it exactly optionSize sub
     * answers, one per blank. Blank n takes the first value of the entry whose index list holds n.
     * Blanks with no entry stay empty, so with 3 blanks and entries for blanks 1 and 3 the result
     * is a value, an empty answer and a value.
     */
    public static void transformBlankUserAnswer(Answer answer, String userAnswer, int optionSize) {
        // The sub answers are cleared before parsing. If the JSON fails to parse, the answer is
        // left with none.
        answer.clearSubAnswer();
        List<BlankAnswerInfo> blankAnswerInfoList;
        try {
            blankAnswerInfoList = ObjectMapperUtils.getMapperInstance().readValue(userAnswer, ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
            if (blankAnswerInfoList != null) {
                // 根据索引，匹配填空题的各个空
                for (int index = 0; index < optionSize; index++) {
                    Answer subAnswer = new Answer(answer.getQuizType());
                    BlankAnswerInfo blankAnswerInfo = getBlankAnswerInfoByPosition(index + 1, blankAnswerInfoList);
                    if (blankAnswerInfo != null) {
                        List<String> contents = blankAnswerInfo.getValueList();
                        if (contents != null && !contents.isEmpty()) {
                            subAnswer.setContent(contents.get(0));
                        }
                    }
                    answer.addSubAnswer(subAnswer);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spreads a letter string over option slots by offset from 'A'. For example, "AC" puts "A" in
     * slot 0 and "C" in slot 2. A null or empty string leaves the existing contents untouched.
     */
    public static void transformMultiAndIndeterminateUserAnswer(Answer answer, String userAnswer) {
        if (!TextUtils.isEmpty(userAnswer)) {
            answer.getContents().clear();
            for (int index = 0; index < userAnswer.length(); index++) {
                char character = userAnswer.charAt(index);
                answer.setContent(character - 'A', String.valueOf(character));
            }
        }
    }

    /**
     * Sub answers built from response strings are flagged to be saved locally.
     */
    private static Answer transformResponseUserAnswer(String userAnswer) {
        Answer answer = new Answer(new ExamAnswerResultImpl());
        answer.setContent(userAnswer);
        answer.setSaveLocal(true);
        return answer;
    }

    /**
     * Sets the quiz type on the answer and then turns its flat content string into the shape the
     * type needs. Multiple choice and indeterminate answers become letter slots, and blanks become
     * one sub answer per blank. Other types keep their content. The same answer object is
     * returned.
     */
    public static Answer transformUserAnswerByQuizType(Quiz quiz, Answer answer) {
        answer.setQuizType(quiz.getQuizType());
        QuizTypeKey quizTypeKey = quiz.getQuizType().getTypeKey();
        if (quizTypeKey == QuizTypeKey.MULTI || quizTypeKey == QuizTypeKey.INDETERMINATE) { //多选、不定项
            transformMultiAndIndeterminateUserAnswer(answer, answer.getContentStr());
        } else if (quizTypeKey == QuizTypeKey.BLANK) { //填空
            transformBlankUserAnswer(answer, answer.getContentStr(), quiz.getOptionSize());
        }
        return answer;
    }

    /**
     * Parses the attachment JSON only while the stored value is still a String. After parsing, the
     * value becomes a list, or null if the item had no sub items, so a repeat call on a non-group
     * answer does nothing.
     */
    public static void updateUserAnswerAttach(Answer answer) {
        Serializable attachSerializable = answer.getSerialExpand("USER_ANSWER_ATTACHMENT");
        if (attachSerializable != null) {
            //若是String格式需要解析成ArrayList
            String attachStr = null;
            if (attachSerializable instanceof String) {
                attachStr = (String) attachSerializable;
            }
            if (!TextUtils.isEmpty(attachStr)) {
                try {
                    AttachmentAnswer attachmentAnswer = ObjectMapperUtils.getMapperInstance().readValue(attachStr, AttachmentAnswer.class);
                    if (attachmentAnswer != null) {
                        List<AttachmentAnswer.DataItem> dataAttachmentList = attachmentAnswer.getData();
                        if (dataAttachmentList != null && !dataAttachmentList.isEmpty()) {
                            // For a group quiz each data item goes to the sub answer named by its
                            // 1-based subQuizIndex, so index "2" goes to sub answer 1.
                            // Out-of-range indexes are logged and non-numeric ones are caught, and
                            // in both cases the item is skipped. The parent keeps its String
                            // value.
                            if (answer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
                                for (AttachmentAnswer.DataItem dataItemAttachment : dataAttachmentList) {
                                    try {
                                        int index = Integer.valueOf(dataItemAttachment.getSubQuizIndex()) - 1;
                                        if (index < 0 || index >= answer.getSubAnswerCount()) {
                                            Ln.e("index:%1$d. subAnswerCount:%2$d", index, answer.getSubAnswerCount());
                                        } else {
                                            answer.getSubAnswer(index).putSerialExpand("USER_ANSWER_ATTACHMENT", getAttachmentList(dataItemAttachment));
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A non-group answer takes only the first data item.
                                answer.putSerialExpand("USER_ANSWER_ATTACHMENT", getAttachmentList(dataAttachmentList.get(0)));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts a stored answer to the shape of the quiz at the given index and then parses its
     * attachments. Nothing happens if the quiz or the answer is null.
     */
    public static void updateUserAnswerQuizType(ProblemContext problemContext, Answer answer, int index) {
        Quiz quiz = problemContext.getQuizByIndex(index);
        if (quiz != null && answer != null) {
            if (quiz.isGroup()) {
                answer.setQuizType(quiz.getQuizType());
                //复制用户答案
                List<Answer> userSubAnswerList = new ArrayList<>();
                if (answer.getSubAnswers() != null) {
                    userSubAnswerList.addAll(answer.getSubAnswers());
                }
                //清空复合题的子题答案
                answer.clearSubAnswer();
                //按子题类型转换子题答案
                for (int inx = 0; inx < quiz.getSubQuestionCount(); inx++) {
                    // Sub answer i is converted using sub question i's type. If the user had no
                    // sub answers, each sub question gets a fresh empty answer.
                    answer.addSubAnswer(transformUserAnswerByQuizType(quiz.getSubQuestion(inx)
                            , userSubAnswerList.isEmpty() ? new Answer(new ExamAnswerResultImpl()) : userSubAnswerList.get(inx)));
                }
                problemContext.updateAnswerByIndex(index, answer);
            } else {
                problemContext.updateAnswerByIndex(index, transformUserAnswerByQuizType(quiz, answer));
            }
            // Attachments are parsed last, because for group quizzes they are placed on sub
            // answers by index, and those sub answers exist only after the rebuild above.
            updateUserAnswerAttach(answer);
        }
    }
}
