/*
 * Builds the MeasureProblemConfig that the measure-problem screens are launched with, from one of
 * three sources: an ExamDetail for normal answering, a UserExam for review or analysis, or a
 * VideoProblemConfig for quizzes inside a video. The ExamDetail and UserExam paths copy the same
 * fields from the exam, its UserExamData and its Paper into one Builder chain, so both paths have
 * to be kept in step. The shorter create overloads only fill in defaults and pass everything to
 * the full versions. Every method is static and keeps no state.
 */
package com.nd.ele.android.measure.problem.provider;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.DataTransform;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;

import java.util.List;

public class MeasureProblemConfigHelper {

    /**
     * Has no fields or setup; every builder method is static and needs no instance.
     */
    public MeasureProblemConfigHelper() {

    }

    /**
     * 创建用于普通作答MeasureProblemConfig
     *
     * @param examDetail          试卷信息
     * @param moduleType          试题类型
     * @param measureResponseType 作答类型
     * @param customData          自定义参数
     * @param resultActivityClass 结果页Class
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType
            moduleType, MeasureResponseType measureResponseType, String customData, Class<?>
                                                      resultActivityClass) {
        // Delegates with a null result-page Cmp and false for the answer-structure flag, so
        // callers that give only a result Activity class reach the full ExamDetail version.
        return create(examDetail, moduleType, measureResponseType, customData, resultActivityClass,
                null, false);
    }

    /**
     * 创建用于普通作答的MeasureProblemConfig
     *
     * @param examDetail           试卷信息
     * @param moduleType           试题类型
     * @param measureResponseType  作答类型
     * @param customData           自定义参数
     * @param resultActivityClass  结果页Class
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType
            moduleType, MeasureResponseType measureResponseType, String customData, Class<?>
                                                      resultActivityClass, boolean isNewAnswerStructure) {
        // Same as the shorter overload, but passes on the caller's flag and still uses a null
        // result-page Cmp.
        return create(examDetail, moduleType, measureResponseType, customData, resultActivityClass,
                null, isNewAnswerStructure);
    }

    /**
     * 创建用于普通作答的MeasureProblemConfig
     *
     * @param examDetail          试卷信息
     * @param moduleType          试题类型
     * @param measureResponseType 作答类型
     * @param customData          自定义参数
     * @param resultActivityClass 结果页Class
     * @param resultPageBaseCmp   跳转结果页的基础Cmp
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType
            moduleType, MeasureResponseType measureResponseType, String customData, Class<?>
                                                      resultActivityClass, String resultPageBaseCmp, boolean isNewAnswerStructure) {
        // When the exam has no UserExamData, no config is built and the method returns null, so
        // callers must check the result before they launch anything.
        UserExamData userExamData = examDetail.getUserExamData();
        MeasureProblemConfig config = null;
        if (userExamData != null) {
            Paper paper = userExamData.getPaper();
            // The paper id and parts stay null when the UserExamData has no Paper; the config is
            // still built, which leaves a QTI paper with only the QtiPaper to describe it.
            String paperId = null;
            List<Paper.PaperPart> paperParts = null;
            if (paper != null) {
                paperId = paper.getPaperId();
                paperParts = paper.getPaperParts();
            }
            QtiPaper qtiPaper = userExamData.getQtiPaper();
            // 试卷位置为 4 时按 QTI 试卷处理
            PaperType paperType = userExamData.getPaperLocation() ==
                    4 ? PaperType.QTI : PaperType.E_LEARNING;
            // The finish time is formatted with DateUtil before it is stored, and upload is
            // forbidden exactly when the exam does not allow upload. The UserExam is derived from
            // the ExamDetail through DataTransform, while the UserExam version passes its own
            // argument straight in.
            config = new MeasureProblemConfig.Builder()
                    .setExamId(examDetail.getExamId())
                    .setSessionId(examDetail.getSessionId())
                    .setPaperId(paperId)
                    .setPaperParts(paperParts)
                    .setMeasureResponseType(measureResponseType)
                    .setMeasureModuleType(moduleType)
                    .setUserFinishTime(DateUtil.formatLong(userExamData.getFinishTime()))
                    .setExamDurationSecond(examDetail.getDuration())
                    .setForbidUpload(!examDetail.isUploadAllowed())
                    .setMeasureResultActivityClass(resultActivityClass)
                    .setResultPageBaseCmp(resultPageBaseCmp)
                    .setCustomData(customData)
                    .setPaperType(paperType)
                    .setQtiPaper(qtiPaper)
                    .setExamName(examDetail.getName())
                    .setUserExam(DataTransform.createUserExam(examDetail))
                    .build();
        }
        // Is null when UserExamData was missing, otherwise the fully built config.
        return config;
    }

    /**
     * 创建用于解析作答的MeasureProblemConfig
     */
    public static MeasureProblemConfig create(UserExam userExam, MeasureModuleType moduleType,
                                              MeasureResponseType measureResponseType, String customData,
                                              Class<?> measureResultActivityClass, String resultPageBaseCmp) {
        // Returns null if either the UserExam or its UserExamData is null, the same rule as the
        // ExamDetail version with one more null check.
        MeasureProblemConfig config = null;
        if (userExam != null) {
            UserExamData userExamData = userExam.getUserExamData();
            if (userExamData != null) {
                Paper paper = userExamData.getPaper();
                String paperId = null;
                List<Paper.PaperPart> paperParts = null;
                if (paper != null) {
                    paperParts = paper.getPaperParts();
                    paperId = paper.getPaperId();
                }
                QtiPaper qtiPaper = userExamData.getQtiPaper();
                // 试卷位置为 4 时按 QTI 试卷处理
                PaperType paperType = userExamData.getPaperLocation() ==
                        4 ? PaperType.QTI : PaperType.E_LEARNING;
                // Sets the same builder fields as the ExamDetail version, taking exam id, session,
                // duration, upload rule and name from the UserExam. A field added to one chain
                // usually belongs in the other as well.
                config = new MeasureProblemConfig.Builder()
                        .setExamId(userExam.getExamId())
                        .setSessionId(userExam.getSessionId())
                        .setPaperId(paperId)
                        .setPaperParts(paperParts)
                        .setMeasureResponseType(measureResponseType)
                        .setMeasureModuleType(moduleType)
                        .setUserFinishTime(DateUtil.formatLong(userExamData
                                .getFinishTime()))
                        .setExamDurationSecond(userExam.getDuration())
                        .setForbidUpload(!userExam.isUploadAllowed())
                        .setMeasureResultActivityClass(measureResultActivityClass)
                        .setResultPageBaseCmp(resultPageBaseCmp)
                        .setCustomData(customData)
                        .setPaperType(paperType)
                        .setQtiPaper(qtiPaper)
                        .setExamName(userExam.getName())
                        .setUserExam(userExam)
                        .build();
            }
        }
        return config;
    }

    /**
     * Builds a config for reviewing the whole paper (ALL_ANALYSE). It passes null for the custom
     * data, the result Activity class and the result-page Cmp, so no result page is configured.
     */
    public static MeasureProblemConfig createByAllAnalyse(UserExam userExam, MeasureModuleType
            moduleType) {
        return create(userExam, moduleType, MeasureResponseType.ALL_ANALYSE, null, null, null);
    }

    /**
     * 用于视频作答的quiz处理
     *
     * @param videoProblemConfig 视频作答相关配置
     * @return MeasureProblemConfig
     */
    public static MeasureProblemConfig create(VideoProblemConfig videoProblemConfig) {
        // The exam id is the current time in milliseconds joined to the custom data as text. For
        // example, 123 and "quiz" give "123quiz", and null custom data gives "123null". Each call
        // therefore gets a fresh id.
        String examId = String.valueOf(System.currentTimeMillis()) + videoProblemConfig
                .getCustomData();//毫秒时间毫秒 + customData
        // Video quizzes always run in BRUSH mode with upload forbidden. No paper, session or paper
        // type is set here; the video config carries what the quiz needs.
        return new MeasureProblemConfig.Builder()
                .setExamId(examId)
                .setForbidUpload(true)
                .setMeasureResponseType(MeasureResponseType.BRUSH)
                .setVideoProblemConfig(videoProblemConfig)//视频作答相关配置
                .build();
    }
}
