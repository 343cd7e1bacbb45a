/*
 * Represents one question's answer in two roles: it extends DBFlow's BaseModel, and it is also
 * serialized to JSON with short keys such as "id", "qv", "cs" and "ss". Fields marked @JsonIgnore
 * stay on the device only, namely the local primary id, the exam, session and user ids, the
 * attachments and the submitted flag. @JsonIgnoreProperties keeps any property named modelAdapter
 * out of the JSON. Sub-answers are added one at a time through addSubAnswerInfo, which creates the
 * list on first use. They are counted with getSubAnswerInfoCount, which treats a missing list as
 * zero.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答案类
 */
@JsonIgnoreProperties({"modelAdapter"})
public class AnswerInfo extends BaseModel implements Serializable {
    @JsonProperty("id")
    private String questionId;
    // Version of the question being answered, sent as "qv".
    @JsonProperty("qv")
    private int questionVersion;
    // Time spent answering, sent as "cs"; the getters and setters call it costSecond.
    @JsonProperty("cs")
    private int costSecond;
    // One string per sub-question, sent as "ss".
    @JsonProperty("ss")
    private List<String> subAnswers;
    @JsonProperty("answer")
    private String answer;

    @JsonIgnore
    private long primaryId;
    @JsonIgnore
    private String examId;
    @JsonIgnore
    private String sessionId;
    @JsonIgnore
    private String userId;

    // 不会传到 server。
    @JsonIgnore
    private List<UserAnswerAttachment> attachmentList;
    @JsonIgnore
    private boolean submitted;

    @JsonProperty("qti_answer")
    private Object qtiAnswer;

    public AnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public void addSubAnswerInfo(String answerInfo) {
        // The list is created on first use, so an answer that never receives a sub-answer keeps
        // subAnswers null and serializes "ss" as null. Calls append in order and keep duplicates:
        // adding "A" and then "B" gives ["A","B"].
        if (subAnswers == null) {
            subAnswers = new ArrayList<>();
        }
        subAnswers.add(answerInfo);
    }

    // Without @JsonIgnore, Jackson would treat this getter as an extra "subAnswerInfoCount"
    // property in the JSON.
    @JsonIgnore
    public int getSubAnswerInfoCount() {
        // Reports 0 both before any add and after setSubAnswers(null).
        return subAnswers == null ? 0 : subAnswers.size();
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public int getCostSecond() {
        return costSecond;
    }

    public List<String> getSubAnswers() {
        return subAnswers;
    }

    public String getAnswer() {
        return answer;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public String getExamId() {
        return examId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public void setCostSecond(int costSecond) {
        this.costSecond = costSecond;
    }

    // Replaces the whole list by reference; later calls to addSubAnswerInfo append to the list
    // passed in here.
    public void setSubAnswers(List<String> subAnswers) {
        this.subAnswers = subAnswers;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
    }

    public List<UserAnswerAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<UserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    @Override
    public String toString() {
        // Lists every field except qtiAnswer; the list values are printed through their own
        // toString.
        return "AnswerInfo{" +
                "questionId='" + questionId + '\'' +
                ", questionVersion=" + questionVersion +
                ", costSecond=" + costSecond +
                ", subAnswers=" + subAnswers +
                ", answer='" + answer + '\'' +
                ", primaryId=" + primaryId +
                ", examId='" + examId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userId='" + userId + '\'' +
                ", attachmentList=" + attachmentList +
                ", submitted=" + submitted +
                '}';
    }
}
