/*
 * Holds one user's answer to a question together with its grading outcome. Jackson maps each field
 * to a snake_case key such as question_id or cost_seconds. Results for sub-questions sit in the
 * nested SubInfo list. The attachment list and the submitted flag are marked JsonIgnore, so they
 * exist only in memory and never appear in the JSON in either direction.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 答案结果model
 */
public class AnswerResultInfo implements Serializable {
    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("question_version")
    private int questionVersion;

    @JsonProperty("paper_version")
    private int paperVersion;

    @JsonProperty("paper_id")
    private String paperId;

    /**
     * Typed as Object, so Jackson fills it with whatever structure the JSON holds, such as a map
     * for an object or a list for an array; callers must check its runtime type before using it.
     */
    @JsonProperty("qti_answer")
    private Object qtiAnswer;

    @JsonProperty("question_id")
    private String questionId;

    /**
     * A plain-string answer, kept apart from the structured qtiAnswer.
     */
    @JsonProperty("answer")
    private String answer;

    /**
     * Time spent on the question, in whole seconds.
     */
    @JsonProperty("cost_seconds")
    private int costSeconds;

    @JsonProperty("score")
    private float score;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    /**
     * Null when the JSON has no subs key; getSubInfoListSize counts that case as 0.
     */
    @JsonProperty("subs")
    private List<SubInfo> subInfoList;

    @JsonProperty("marking_user_id")
    private String markingUserId;

    @JsonProperty("marking_remark")
    private String markingRemark;

    /**
     * Jackson ignores this field, so code must set it after deserialization, and it never goes out
     * in serialized JSON.
     */
    @JsonIgnore
    private List<UserAnswerAttachment> attachmentList;

    /**
     * Jackson never sets this field, so it is false on every new or deserialized instance until a
     * caller sets it.
     */
    @JsonIgnore
    private boolean submitted;

    /**
     * The no-argument constructor lets Jackson create instances. The Boolean.FALSE block never
     * runs.
     */
    public AnswerResultInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 for both a null list and an empty one, so callers can loop without a null check.
     */
    public int getSubInfoListSize() {
        return subInfoList == null ? 0 : subInfoList.size();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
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

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public int getPaperVersion() {
        return paperVersion;
    }

    public void setPaperVersion(int paperVersion) {
        this.paperVersion = paperVersion;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public List<SubInfo> getSubInfoList() {
        return subInfoList;
    }

    public void setSubInfoList(List<SubInfo> subInfoList) {
        this.subInfoList = subInfoList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMarkingUserId() {
        return markingUserId;
    }

    public void setMarkingUserId(String markingUserId) {
        this.markingUserId = markingUserId;
    }

    public String getMarkingRemark() {
        return markingRemark;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    /**
     * The result for one sub-question. It uses the same answer, score and status keys as the outer
     * object but carries no ids, so only its position in the list ties it to a sub-question.
     */
    public static class SubInfo {
        @JsonProperty("answer")
        private String answer;

        @JsonProperty("score")
        private float score;

        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        public SubInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }
    }
}
