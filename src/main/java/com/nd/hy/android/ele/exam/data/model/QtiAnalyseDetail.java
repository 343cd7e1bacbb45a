/*
 * Carries one analysed answer record as Jackson reads it from JSON: timing, marking, the learner's
 * answer and score, plus a list of per-part Items. The fields are private and are set only by
 * deserialization or by the plain setters, none of which check values, and the getters hand back
 * the stored references. The item and qtiAnswer fields are typed Object, so their shape is
 * whatever the JSON holds and callers must cast. Absent numeric keys leave their fields at zero,
 * so an answer with no "user_score" reads as 0.0, the same as a real zero score.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class QtiAnalyseDetail {

    @JsonProperty("cost_seconds")
    private int costSeconds;

    @JsonProperty("id")
    private String id;

    /**
     * With a declared type of Object, Jackson binds a JSON object here as a Map, an array as a
     * List, and scalars as String, Number or Boolean.
     */
    @JsonProperty("item")
    private Object item;

    /**
     * The getter returns this list itself, so changes a caller makes to it show up in this record;
     * it is null when the key is absent.
     */
    @JsonProperty("items")
    private List<Items> items;

    @JsonProperty("marking_remark")
    private String markingRemark;

    @JsonProperty("marking_user_id")
    private int markingUserId;

    /**
     * Untyped like item, so reading it needs an instanceof check before any cast.
     */
    @JsonProperty("qti_answer")
    private Object qtiAnswer;

    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    @JsonProperty("question_type")
    private int questionType;

    /**
     * Scores here are double while Items uses float, so comparing the two needs care: a part score
     * of 0.1 is stored as 0.1f, which widens to 0.10000000149011612.
     */
    @JsonProperty("total_score")
    private double totalScore;

    @JsonProperty("user_answer")
    private String userAnswer;

    @JsonProperty("user_score")
    private double userScore;

    public QtiAnalyseDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getId() {
        return id;
    }

    public Object getItem() {
        return item;
    }

    public List<Items> getItems() {
        return items;
    }

    public String getMarkingRemark() {
        return markingRemark;
    }

    public int getMarkingUserId() {
        return markingUserId;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public int getQuestionType() {
        return questionType;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public void setMarkingUserId(int markingUserId) {
        this.markingUserId = markingUserId;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    /**
     * One entry of the items list, with its own type, status and scores; nothing here sums those
     * scores into the parent's totalScore or userScore, so the two can disagree if the JSON does.
     */
    public static class Items {

        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        @JsonProperty("question_type")
        private int questionType;

        @JsonProperty("score")
        private float score;

        @JsonProperty("user_score")
        private float userScore;

        public Items() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public int getQuestionType() {
            return questionType;
        }

        public float getScore() {
            return score;
        }

        public float getUserScore() {
            return userScore;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setUserScore(float userScore) {
            this.userScore = userScore;
        }
    }

}
