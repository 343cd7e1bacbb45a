/*
 * Holds one question's analysis result as Jackson reads it from snake_case JSON keys. It carries
 * the user's answer, the full and earned scores, time spent, the marking teacher and remark, and
 * the stem and explanation of a compound question. For compound questions, the "items" array
 * becomes a list of nested SubAnalyseInfo entries, each with its own body, options, reference
 * answer, user answer, explanation, scores and StandardScoreInfo list. Both classes implement
 * Serializable, so a whole detail, sub-items included, can be serialized in one piece. Every
 * accessor is a plain get/set with no validation or copying.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Keys absent from the JSON leave primitive fields at 0 and object fields at null.
 */
public class AnalyseDetail implements Serializable {

    @JsonProperty("question_type")
    private int questionType;

    @JsonProperty("marking_user_id")
    private String markingUserId;    // 批阅老师

    @JsonProperty("marking_remark")
    private String markingRemark;

    @JsonProperty("user_answer")
    private String userAnswer; // 用户答案

    @JsonProperty("complex_body")
    private String complexBody; // 复合题题干

    @JsonProperty("complex_explanation")
    private String complexExplanation; // 复合题解析

    @JsonProperty("items")
    private List<SubAnalyseInfo> subAnalyseInfoList;

    /**
     * Kept as a raw int; the class defines no constants for its values.
     */
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    /**
     * Time spent on the question, in seconds.
     */
    @JsonProperty("cost_seconds")
    private int costSeconds;

    /**
     * totalScore is the most the question is worth; userScore below is what the user earned, both
     * as float.
     */
    @JsonProperty("total_score")
    private float totalScore;

    @JsonProperty("user_score")
    private float userScore;

    /**
     * The JSON key "id" is stored under the name questionId.
     */
    @JsonProperty(value = "id")
    private String questionId;

    /**
     * Boxed Boolean, so it is null when "subjective" is missing; callers must check for null
     * before unboxing.
     */
    @JsonProperty("subjective")
    private Boolean subjective;

    /**
     * Plain int read from "version", defaulting to 0 when absent.
     */
    @JsonProperty(value = "version")
    private int version;

    public AnalyseDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getMarkingUserId() {
        return markingUserId;
    }

    public String getMarkingRemark() {
        return markingRemark;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    /**
     * Returns the stored list itself, or null when "items" was absent; changes made through it
     * affect this object.
     */
    public List<SubAnalyseInfo> getSubAnalyseInfoList() {
        return subAnalyseInfoList;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * May return null, unlike the primitive getters, which fall back to 0.
     */
    public Boolean getSubjective() {
        return subjective;
    }

    public int getVersion() {
        return version;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setMarkingUserId(String markingUserId) {
        this.markingUserId = markingUserId;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public void setComplexExplanation(String complexExplanation) {
        this.complexExplanation = complexExplanation;
    }

    /**
     * Stores the given reference directly, without making a copy.
     */
    public void setSubAnalyseInfoList(List<SubAnalyseInfo> subAnalyseInfoList) {
        this.subAnalyseInfoList = subAnalyseInfoList;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubjective(Boolean subjective) {
        this.subjective = subjective;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One sub-question of a compound question. Its own "items" key maps to a list of
     * StandardScoreInfo, a different type from the outer "items".
     */
    public static class SubAnalyseInfo implements Serializable {

        @JsonProperty("question_type")
        private int questionType;

        @JsonProperty("body")
        private String body;

        /**
         * Option texts in the order given by the JSON array.
         */
        @JsonProperty("options")
        private List<String> options;

        /**
         * answer is the reference answer, and userAnswer below is what the user gave for this
         * sub-question.
         */
        @JsonProperty("answer")
        private String answer;

        @JsonProperty("user_answer")
        private String userAnswer;

        @JsonProperty("explanation")
        private String explanation;


        /**
         * score is this sub-question's full mark; userScore below is the mark the user earned.
         */
        @JsonProperty("score")
        private float score;


        @JsonProperty("items")
        private List<StandardScoreInfo> standardScoreInfoList;

        @JsonProperty("user_score")
        private float userScore;

        /**
         * Read from "sq_code" as an opaque string.
         */
        @JsonProperty("sq_code")
        private String sqCode;

        public SubAnalyseInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getQuestionType() {
            return questionType;
        }

        public String getBody() {
            return body;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public String getExplanation() {
            return explanation;
        }

        public float getScore() {
            return score;
        }

        /**
         * Null when the sub-item's "items" key is absent.
         */
        public List<StandardScoreInfo> getStandardScoreInfoList() {
            return standardScoreInfoList;
        }

        public float getUserScore() {
            return userScore;
        }

        public String getSqCode() {
            return sqCode;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setStandardScoreInfoList(List<StandardScoreInfo> standardScoreInfoList) {
            this.standardScoreInfoList = standardScoreInfoList;
        }

        public void setUserScore(float userScore) {
            this.userScore = userScore;
        }

        public void setSqCode(String sqCode) {
            this.sqCode = sqCode;
        }
    }
}
