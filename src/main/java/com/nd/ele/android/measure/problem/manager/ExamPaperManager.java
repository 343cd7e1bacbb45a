/*
 * Links exam paper data to the problem framework through the shared ExamCacheManager.
 * initQuizIdAndAnswerCardInfo must run first: it numbers every question across all paper parts,
 * caches the quiz ids and answer cards, and sets the total count. The lookup and paging methods
 * then read that cached map. The observable methods fetch upload info or submit the exam through
 * the data layer's problem service. After answers are loaded, getStartQuizPosition chooses the
 * first page to show and initErrorAnalysePaper builds the wrong-answer cards.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p/>
 * 测查和习题关联的一些方法
 */
public class ExamPaperManager {


    public static final int QUIZ_PAGE_SIZE = 10;
    public static final int MAX_QUIZ_ID_PAGE_SIZE = 30;

    public ExamPaperManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * exam 初始化
     *
     * @param examContext   测查上下文环境
     * @param measureConfig 测查配置
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext examContext, MeasureProblemConfig measureConfig) {
        // The counter runs across all parts, so positions are paper-wide: a second part after a
        // three-question part starts at 3.
        int questionNo = 0;
        for (Paper.PaperPart paperPart : measureConfig.getPaperParts()) {
            List<String> quizIds = paperPart.getQuestionIds();
            // A part with no question ids adds no answer card and uses up no positions.
            if (quizIds == null || quizIds.isEmpty()) {
                continue;
            }

            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            answerCardInfo.setTitle(paperPart.getTitle());
            for (int i = 0; i < quizIds.size(); i++) {
                String quizId = quizIds.get(i);

                // Every id must contain an underscore; only the text before the last one is
                // cached, so "q7_2" is stored as "q7".
                int index = quizId.lastIndexOf("_");
                String quizId2 = quizId.substring(0, index);

                // Quiz ids overwrite keys from 0 upward, while the answer card below is appended
                // to whatever list the cache already holds.
                ExamCacheManager.getInstance().putQuizId(questionNo, quizId2);
                answerCardInfo.addQuizIndexes(questionNo);
                questionNo++;
            }

            ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
        }

        // The total is the size of the cached map, which equals the number of ids added when the
        // map started empty.
        examContext.setTotalQuizCount(ExamCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 根据序号得到quizId
     *
     * @param questionNo
     * @return
     * @throws EleExamException
     */
    public static String getQuizIdByIndex(int questionNo) throws EleExamException {
        String quizId = null;
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap != null) {
            // Any position at or past the map size returns null without a lookup.
            if (questionNo < quizIdMap.size()) {
                quizId = quizIdMap.get(questionNo);
            }
        }

        return quizId;
    }

    /**
     * 根据quizId得到试题序号
     *
     * @param quizId
     * @return
     * @throws EleExamException
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        }

        // Linear scan over the map; the first entry whose value matches gives the position, and
        // HashMap order decides between duplicate ids.
        for (Map.Entry<Integer, String> entry : quizIdMap.entrySet()) {
            if (quizId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        // An empty or missing map throws EleExamException above, but an id absent from a filled
        // map throws IllegalArgumentException here.
        throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
    }

    /**
     * 获取全部quizIds，总数取缓存中quizId的数量
     *
     * @return
     */
    public static List<String> getQuizIds() {
        return getQuizIds(0, ExamCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 获取当前页的部分quizIds
     *
     * @param questionNo
     * @param count
     * @return
     */
    public static List<String> getQuizIds(int questionNo, int count) {
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null) {
            return null;
        }

        // The count is cut off at the end of the map: with 25 ids, a request for 10 from position
        // 20 returns the 5 ids at 20 to 24.
        if ((questionNo + count) >= quizIdMap.size()) {
            count = quizIdMap.size() - questionNo;
        }

        List<String> quizIds = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // A position with no key in the map adds a null entry to the list.
            quizIds.add(quizIdMap.get(i + questionNo));
        }
        return quizIds;
    }

    /**
     * 获取上传信息
     *
     * @param measureConfig
     * @return
     */
    public static Observable<Boolean> getUploadInfo(final MeasureProblemConfig measureConfig) {
        // The emitted UploadInfo is stamped with the config's exam id and cached before it is
        // reduced to a boolean, so subscribers receive only whether upload info arrived.
        return ExamDataLayerHelper.INSTANCE
                .getProblemService().getUploadInfo(measureConfig.getExamId(), measureConfig.getSessionId())
                .doOnNext(new Action1<UploadInfo>() {
                    @Override
                    public void call(UploadInfo uploadInfo) {
                        uploadInfo.setExamId(measureConfig.getExamId());
                        ExamCacheManager.getInstance().setUploadInfo(uploadInfo);
                    }
                }).map(new Func1<UploadInfo, Boolean>() {
                    @Override
                    public Boolean call(UploadInfo uploadInfo) {
                        return uploadInfo != null;
                    }
                });
    }


    /**
     * 提交答案
     *
     * @param examContext
     * @param measureConfig
     * @param autoGrading
     *
     * @return
     */
    public static Observable<UserExam> submitExam(final ProblemContext examContext, final MeasureProblemConfig measureConfig,
                                                  boolean autoGrading) {

        // Three stages run in order: the server submit, then deleting the stored answers, then
        // clearing local user marks; the UserExam from the submit is passed through each stage and
        // emitted at the end.
        return ExamDataLayerHelper.
                INSTANCE.getProblemService().submitExam(measureConfig.getExamId(), measureConfig.getSessionId(), autoGrading)
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        if (userExam == null) {
                            // A null submit result is turned into a ProblemException carrying the
                            // localized submit-failure text, which stops the later stages.
                            throw new ProblemException(AppContextUtil.getString(com.nd.ele.android.measure.problem.R.string.hyee_submit_fail));
                        }
                        // The cached quiz ids are read when this stage runs, after the submit
                        // responds, so the cache must still hold them then.
                        return ExamDataLayerHelper.
                                INSTANCE.getProblemService().deleteDbAnswerInfo(measureConfig.getExamId(), measureConfig.getSessionId(), ExamPaperManager.getQuizIds())
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        return ExamDataLayerHelper
                                .INSTANCE.getProblemService().clearLocalUserMark(measureConfig.getExamId()).map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                });


    }

    /**
     * 得到测查配置开始题目的position
     *
     * @return
     */
    public static int getStartQuizPosition(ProblemContext examContext, MeasureProblemConfig measureConfig) {
        int position = 0;
        MeasureResponseType type = measureConfig.getMeasureResponseType();
        // Modes not listed here, such as review or brush, start at position 0.
        switch (type) {
            case NORMAL_RESPONSE:
            case CONTINUE_RESPONSE:
                // 从第一道未完成的题目开始
                for (; position < examContext.getQuizTotalCount(); position++) {
                    Answer ans = examContext.getUserAnswer(position);
                    if (ans == null || !ans.isDone()) {
                        break;
                    }
                }
                break;
            case ALL_ANALYSE:
            case ERROR_ANALYSE:
                // Analyse modes start at whatever quiz index the context maps to its first
                // position.
                position = examContext.getQuizIndexByPosition(0);
                break;
            default:
                break;
        }
        // Clamps an overrun to the last question: with 5 questions all done, the position is 4. A
        // total of 0 gives -1.
        if (position >= examContext.getQuizTotalCount()) {
            position = examContext.getQuizTotalCount() - 1;
        }
        return position;
    }

    /**
     * 初始化错题解析试卷
     *
     * @param examContext
     */
    public static void initErrorAnalysePaper(ProblemContext examContext) {
        int index = 0;
        List<AnswerCardInfo> answerCardInfoList = ExamCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> resultErrorQuizIndexes = new ArrayList<Integer>();
        // Needs the answer card list to be filled first, by initQuizIdAndAnswerCardInfo or by a
        // restored bundle, because it calls size on that list.
        for (int i = 0; i < answerCardInfoList.size(); i++) {
            AnswerCardInfo errorAnswerCardInfo = new AnswerCardInfo();
            List<Integer> errorQuizIndexes = new ArrayList<Integer>();
            // The running index assumes the cards cover consecutive positions in order, as
            // initQuizIdAndAnswerCardInfo builds them, so each card's stored index values are not
            // read here, only how many it has.
            for (int k = 0; k < answerCardInfoList.get(i).getQuizIndexes().size(); k++) {
                Answer ans = examContext.getUserAnswer(index);
                // A missing answer, or a result of 0, 2 or 3, counts the question as wrong.
                if (ans == null || ans.getResult() == 2 || ans.getResult() == 3 || ans.getResult() == 0) {
                    resultErrorQuizIndexes.add(index);
                    errorQuizIndexes.add(index);
                }
                index++;
            }
            // Cards with no wrong questions are dropped. For example, with cards of 3 and 2
            // questions and wrong answers at 1 and 4, the error cards hold [1] and [4].
            if (errorQuizIndexes.size() > 0) {
                errorAnswerCardInfo.setTitle(answerCardInfoList.get(i).getTitle());
                errorAnswerCardInfo.setQuizIndexes(errorQuizIndexes);

                ExamCacheManager.getInstance().addErrorAnswerCardInfo(errorAnswerCardInfo);
            }

        }
        // The context receives every wrong position across the paper in one list, [1, 4] in the
        // example above.
        examContext.setErrorQuizIndexes(resultErrorQuizIndexes);
    }
}
