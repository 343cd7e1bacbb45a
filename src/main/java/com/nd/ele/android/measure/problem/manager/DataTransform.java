/*
 * Copies exam data between model types: an ExamDetail into a UserExam, and an AnalyseDetail into a
 * Question. createUserExam sets the identity fields and then reuses updateUserExamByExamDetail for
 * the rest. A field added to that method therefore reaches both newly created and refreshed
 * UserExam objects.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class DataTransform {

    public DataTransform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets examId, sessionId, userExamData and status, which the update method never writes. The
     * detail's status is stored twice, as status here and as currentStatus in the update.
     */
    public static UserExam createUserExam(ExamDetail examDetail) {
        UserExam userExam = new UserExam();
        userExam.setExamId(examDetail.getExamId());
        userExam.setSessionId(examDetail.getSessionId());
        userExam.setUserExamData(examDetail.getUserExamData());
        userExam.setStatus(examDetail.getStatus());
        updateUserExamByExamDetail(userExam, examDetail);
        return userExam;
    }

    /**
     * Builds one SubQuestion per non-null sub analyse entry, keeping list order. It wraps them in
     * a Question carrying the parent's id, version, complex body, type and complex explanation. An
     * empty sub list gives a Question with no sub questions, while a null list throws
     * NullPointerException in the for-each loop.
     */
    public static Question getQuestionByAnalyseInfo(AnalyseDetail analyseInfo) {
        List<AnalyseDetail.SubAnalyseInfo> subAnalyseInfoList = analyseInfo.getSubAnalyseInfoList();
        List<Question.SubQuestion> subQuestions = new ArrayList<>();

        for (AnalyseDetail.SubAnalyseInfo subAnswerInfo : subAnalyseInfoList) {
            // Null entries are dropped, so positions shift. For example, entries [a, null, b] give
            // two sub questions, with b at index 1.
            if (subAnswerInfo == null) {
                continue;
            }
            subQuestions.add(new Question.SubQuestion(
                            subAnswerInfo.getQuestionType(),
                            subAnswerInfo.getBody(),
                            subAnswerInfo.getOptions(),
                            subAnswerInfo.getScore(),
                            subAnswerInfo.getAnswer(),
                            subAnswerInfo.getExplanation(),
                            subAnswerInfo.getSqCode(),
                            subAnswerInfo.getStandardScoreInfoList()
                    )
            );
        }

        return new Question(
                analyseInfo.getQuestionId(),
                analyseInfo.getVersion(),
                analyseInfo.getComplexBody(),
                analyseInfo.getQuestionType(),
                subQuestions,
                analyseInfo.getComplexExplanation()
        );
    }


    /**
     * Overwrites the name, rule, share, timing and custom fields of an existing UserExam from
     * examDetail. It leaves examId, sessionId, userExamData and status as they are, so it can
     * refresh a UserExam already tied to a session.
     */
    public static void updateUserExamByExamDetail(UserExam userExam, ExamDetail examDetail) {
        UserExamData userExamData = examDetail.getUserExamData();
        userExam.setName(examDetail.getName());
        userExam.setExamChance(examDetail.getExamChance());
        userExam.setAnalysisAllowed(examDetail.isAnalysisAllowed());
        userExam.setRankingAble(examDetail.isRankingAble());
        userExam.setUploadAllowed(examDetail.isUploadAllowed());
        userExam.setExamShareInfo(examDetail.getExamShareInfo());
        userExam.setDuration(examDetail.getDuration());
        userExam.setPassingScore(examDetail.getPassingScore());
        userExam.setCurrentStatus(examDetail.getStatus());
        // With no user exam data, the finish time is set to null rather than keeping the previous
        // value.
        userExam.setCurrentFinishTime(userExamData == null ? null : userExamData.getFinishTime());
        userExam.setCurrentAnswerAfterExamEnd(examDetail.isAnswerAfterExamEnd());
        userExam.setCustomType(examDetail.getCustomType());
        userExam.setCustomId(examDetail.getCustomId());
    }
}
