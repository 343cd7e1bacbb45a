/*
 * Carries the grading result for one question in a session: the total score, an answer status
 * code, the grader's id and remark, and an optional list of per-sub-question results. Jackson maps
 * each field to its snake_case key. addSubItem appends sub-results and creates the list on first
 * use, so getSubs returns null until then. The order of the list is the order of the calls.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批改结果model
 */
public class CorrectQuestion implements Serializable {

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("question_version")
    private int questionVersion;

    /**
     * The total score, held separately from the sub-item scores; nothing here sums or checks them
     * against it.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    @JsonProperty("marking_user_id")
    private String markingUserId;

    @JsonProperty("marking_remark")
    private String markingRemark;

    /**
     * Null until addSubItem or setSubs is called.
     */
    @JsonProperty("subs")
    private List<SubItem> subs;

    public CorrectQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends one SubItem. For example, addSubItem(2.5f, 1) followed by addSubItem(0f, 0) gives a
     * subs list of size 2 in that order. Scores and statuses are stored as given, with no range or
     * duplicate check.
     */
    public void addSubItem(float score, int status) {
        if (subs == null) {
            subs = new ArrayList<>();
        }
        subs.add(new SubItem(score, status));
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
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

    public List<SubItem> getSubs() {
        return subs;
    }

    public void setSubs(List<SubItem> subs) {
        this.subs = subs;
    }

    /**
     * Carries no ids, so which sub-question a result belongs to follows only from its position in
     * the list.
     */
    public static class SubItem implements Serializable {

        @JsonProperty("score")
        private float score;

        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        /**
         * The no-argument constructor lets Jackson create instances. The Boolean.FALSE block never
         * runs.
         */
        public SubItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used by addSubItem to build each entry from a score and a status.
         */
        public SubItem(float score, int questionAnswerStatus) {
            this.score = score;
            this.questionAnswerStatus = questionAnswerStatus;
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
