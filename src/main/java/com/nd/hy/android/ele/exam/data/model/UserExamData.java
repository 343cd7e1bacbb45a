/*
 * Holds the per-user state of one exam as parsed from JSON. It covers the paper in two forms
 * ("paper" and "ndr_paper"), timestamps kept as raw strings, scores split into total, objective
 * and subjective parts, and counters such as answered count and exam chances. Every field is bound
 * to a JSON key, and no method computes anything. Jackson fills it through the no-argument
 * constructor, and UserExam reaches it through its user_data field.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExamData implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    /**
     * Read from "ndr_paper", apart from "paper", and either one is null when its key is missing.
     */
    @JsonProperty("ndr_paper")
    private QtiPaper qtiPaper;

    /**
     * All four times stay as the strings the server sends and are not parsed here, so callers
     * handle format and null themselves.
     */
    @JsonProperty("submit_time")
    private String submitTime;

    @JsonProperty("finish_time")
    private String finishTime;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("mark_time")
    private String markTime;

    /**
     * score, objectScore and subjectScore are stored separately. Nothing here checks that the
     * objective and subjective parts add up to score.
     */
    @JsonProperty("score")
    private float score;

    /**
     * The field name objectScore differs from the key "objective_score", and the getter follows
     * the field name.
     */
    @JsonProperty("objective_score")
    private float objectScore;

    @JsonProperty("result_url")
    private String resultUrl;

    @JsonProperty("result_text")
    private String resultText;

    @JsonProperty("result_code")
    private String resultCode;

    @JsonProperty("subjective_score")
    private float subjectScore;

    @JsonProperty("answered_count")
    private int answeredCount;

    /**
     * A plain int, so a missing key gives 0. UserExam.examChance is a nullable Integer instead.
     */
    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("paper_question_type")
    private int paperQuestionType;

    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;

    /**
     * Stored as a long, while UserExamRanking.costTimes is an int. A value of 3000000000 fits here
     * but is past the int limit of 2147483647.
     */
    @JsonProperty("cost_times")
    private long costTimes;

    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("sub_type")
    private int subType;

    public UserExamData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public long getCostTimes() {
        return costTimes;
    }

    public int getExamChance() {
        return examChance;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public float getObjectScore() {
        return objectScore;
    }

    public Paper getPaper() {
        return paper;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public QtiPaper getQtiPaper() {
        return qtiPaper;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public float getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSubType() {
        return subType;
    }

    public float getSubjectScore() {
        return subjectScore;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public void setCostTimes(long costTimes) {
        this.costTimes = costTimes;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setObjectScore(float objectScore) {
        this.objectScore = objectScore;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public void setPaperQuestionType(int paperQuestionType) {
        this.paperQuestionType = paperQuestionType;
    }

    public void setQtiPaper(QtiPaper qtiPaper) {
        this.qtiPaper = qtiPaper;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setSubjectScore(float subjectScore) {
        this.subjectScore = subjectScore;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    @Override
    public String toString() {
        // Leaves out qtiPaper, the result fields, answerAfterExamEnd, costTimes, paperLocation and
        // subType. A null paper prints as "null" through string concatenation.
        return "UserExamData{" +
                "paper=" + paper +
                ", submitTime=\'" + submitTime + '\'' +
                ", finishTime=\'" + finishTime + '\'' +
                ", startTime=\'" + startTime + '\'' +
                ", markTime=\'" + markTime + '\'' +
                ", score=" + score +
                ", objectScore=" + objectScore +
                ", subjectScore=" + subjectScore +
                ", answeredCount=" + answeredCount +
                ", examChance=" + examChance +
                ", paperQuestionType=" + paperQuestionType +
                '}';
    }
}
