/*
 * Writes local log lines through ExamLog for user actions, exam start and answer changes. An
 * answer change is turned into an AnswerInfo, serialised to JSON with the shared Jackson mapper
 * and logged with a 1-based question position. Objective answers arrive through
 * updateObjectAnswerLog from a problem event. Subjective ones arrive through
 * updateSubjectAnswerLog with an AnswerInfo that is already built. Both routes end in answerLog,
 * and no method keeps state.
 */
package com.nd.ele.android.measure.problem.common.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.log.ExamLog;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 本地日志工具类
 */
public class ExamLogHelper {
	public ExamLogHelper(){
		
	}

    public static void action(String action) {
        ExamLog.d("action", action);
    }

    /**
     * 非关键日志
     * @param tag
     * @param examId
     * @param sessionId
     */
    public static void startExam(String tag, String examId, String sessionId) {
        StringBuffer sb = new StringBuffer();
        // The user ID is read from UcManager at the moment of the call and written after the
        // "create" line as a separate entry under the same tag.
        sb.append("userId:").append(UcManager.getUserId()).append("; examId:").append(examId).append("; sessionId:").append(sessionId);
        ExamLog.d(tag, "create");
        ExamLog.d(tag, sb.toString());
    }

    public static void answerLog(final int questionPositon, AnswerInfo info){
        String json = null;
        // If serialisation fails, the stack trace is printed and json stays null, so the line is
        // still written with the text "null" as the answer.
        try {
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        // The 0-based position is written 1-based: position 0 appears as quizPosi:1.
        sb.append("quizPosi:").append(String.valueOf(questionPositon + 1)).append("; answerJson:").append(json);
        ExamLog.d("response:", sb.toString());
    }

    /**
     * 作答记录
     * @param context
     * @param event
     * @param examId
     */
    public static void updateObjectAnswerLog(ProblemContext context, IEvent event, String examId) {
        int mainQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
        int subQuizPosition = event.getData().getInt("problem.core.SUB_QUIZ_POSITION");
        Answer inAnswer = context.getUserAnswer(mainQuizPosition);
        Answer subAnswer = context.getUserAnswer(mainQuizPosition, subQuizPosition);
        // Nothing is logged unless both the outer answer and the sub answer exist for the
        // positions carried in the event data.
        if (inAnswer == null || subAnswer == null) {
            return;
        }

        QuizTypeKey subQuizTypeKey = subAnswer.getQuizType() == null ? null : subAnswer.getQuizType().getTypeKey();
        // Blank and brief answers are skipped here. Subjective answers reach the log through
        // updateSubjectAnswerLog instead.
        if (subQuizTypeKey == QuizTypeKey.BLANK || subQuizTypeKey == QuizTypeKey.BRIEF) {
            return;
        }
        AnswerInfo answerInfo = new AnswerInfo();

        // For a group, one entry is added per sub answer and only the changed one is filled. With
        // three sub answers and subQuizPosition 1, the list is "", content, "".
        if (inAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (int i = 0; i < inAnswer.getSubAnswerCount(); i++) {
                answerInfo.addSubAnswerInfo(i == subQuizPosition ? subAnswer.getContentStr() : "");
            }
        } else {
            // A plain quiz logs its single answer with surrounding whitespace trimmed, unlike the
            // untrimmed content used for a group's sub answer.
            answerInfo.addSubAnswerInfo(subAnswer.getContentTrimStr());
        }
        answerInfo.setQuestionId(examId);

        answerLog(mainQuizPosition, answerInfo);
    }
    
    public static void updateSubjectAnswerLog(ProblemContext context, int inQuizPosition, AnswerInfo answerInfo){
        Answer inAnswer = context.getUserAnswer(inQuizPosition);
        if(inAnswer == null)return;

        // Logs only when the quiz at this position, or one of its sub-quizzes, is blank or brief.
        if(!ExamQuizViewHelper.isContainSubject(context, inQuizPosition)) return;

        answerLog(inQuizPosition, answerInfo);
    }
}
