/*
 * Holds one user's answer to one question. The fields questionId, questionVersion, costSecond,
 * subAnswers and answer map to the short JSON keys id, qv, cs, ss and answer. The remaining fields
 * are marked @JsonIgnore, so they stay in memory and carry the record id, exam and
 * subjective-grading data. A composite question gets its answers either one at a time through
 * addSubAnswerInfo or all at once through setSubAnswers, while a single question uses answer
 * instead.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseAnswerInfo {
    /** {@code id} 试题ID */
    @JsonProperty("id")
    private String             questionId;
    /** {@code qv} 试题的版本 */
    @JsonProperty("qv")
    private int                questionVersion;
    /** {@code cs} 答题用时(秒) */
    @JsonProperty("cs")
    private int                costSecond;
    /** 复合题的子问题答案,单问案的答案为空 */
    @JsonProperty("ss")
    private List<String>       subAnswers;
    /** {@code answer}  单道试题的答案 */
    @JsonProperty("answer")
    private String             answer;
    @JsonIgnore
    private long               primaryId;
    @JsonIgnore
    private String             examId;
    /** 主观题评分-sessionId */
    @JsonIgnore
    private String             sessionId;
    /**
     * 主观题评分-userId
     */
    @JsonIgnore
    private String             userId;
    /**
     * 主观题评分-答案附件列表
     */
    @JsonIgnore
    private List<CourseUserAnswerAttachment> attachmentList;
    /**
     * 主观题评分-是否已经提交过该题
     */
    @JsonIgnore
    private boolean            submitted;

    public CourseAnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the list on first use, so no setup call is needed. If setSubAnswers stored a list
     * earlier, new answers are appended to that caller-owned list.
     */
    @JsonIgnore
    public void addSubAnswerInfo(String answer) {
        if (subAnswers == null) {
            subAnswers = new ArrayList<>();
        }
        subAnswers.add(answer);
    }

    public String getAnswer() {
        return answer;
    }

    public List<CourseUserAnswerAttachment> getAttachmentList() {
        return attachmentList;
    }

    public int getCostSecond() {
        return costSecond;
    }

    public String getExamId() {
        return examId;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * 得到子问题答案的个数
     */
    @JsonIgnore
    public int getSubAnswerInfoCount() {
        // Returns 0 when subAnswers was never set or built, as for a single question, instead of
        // throwing.
        return subAnswers == null ? 0 : subAnswers.size();
    }

    /**
     * May return null when no sub-answers exist; getSubAnswerInfoCount gives a size without a null
     * check.
     */
    public List<String> getSubAnswers() {
        return subAnswers;
    }

    public boolean getSubmitted() {
        return submitted;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttachmentList(List<CourseUserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setCostSecond(int costSecond) {
        this.costSecond = costSecond;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** 设置复合题答案需要使用 */
    public void setSubAnswers(List<String> subAnswers) {
        // Stores the given reference without copying, so later addSubAnswerInfo calls modify the
        // caller's list. Passing null makes the next addSubAnswerInfo create a fresh list.
        this.subAnswers = subAnswers;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Includes the JSON-ignored fields, so the text shows the full in-memory state and not
        // only what is serialized.
        return "AnswerInfo{" + "questionId='" + questionId + '\'' + ", questionVersion=" + questionVersion + ", costSecond=" + costSecond + ", subAnswers="
               + subAnswers + ", answer='" + answer + '\'' + ", primaryId=" + primaryId + ", examId='" + examId + '\'' + ", sessionId='" + sessionId + '\''
               + ", userId='" + userId + '\'' + ", attachmentList=" + attachmentList + ", submitted=" + submitted + '}';
    }
}
