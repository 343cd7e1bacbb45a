/*
 * Holds one user's record of an exam attempt as the server sends it in JSON: counts, scores, time
 * strings, the rating, the result text and links, and the paper in two nested forms. Jackson fills
 * the private fields through their @JsonProperty keys, so the snake_case key decides what is read
 * and written, not the field or accessor name. Each accessor is a plain get or set with no checks
 * or derived values. Serializable lets a whole instance be passed or stored at once.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExamData implements Serializable {
    /**
     * Booleans missing from the JSON stay false and missing numbers stay 0, so a missing key looks
     * the same as a sent false or zero.
     */
    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;
    @JsonProperty("answered_count")
    private int answeredCount;
    @JsonProperty("correct_count")
    private int correctCount;
    /**
     * Stored as received: nothing here computes it from correctCount and questionCount, so the
     * three values are not kept consistent with each other.
     */
    @JsonProperty("correct_rate")
    private float correctRate;
    /**
     * A long here, while UserRanking reads the same cost_times key into an int.
     */
    @JsonProperty("cost_times")
    private long costTimes;
    @JsonProperty("exam_chance")
    private int examChance;
    /**
     * Every time value is kept as a raw string, with no parsing or time zone handling here; a
     * missing key leaves null.
     */
    @JsonProperty("finish_time")
    private String finishTime;
    @JsonProperty("mark_time")
    private String markTime;
    /**
     * The key comes only from the annotation, so the field and its accessors can keep their own
     * spelling; subjectScore works the same way with subjective_score.
     */
    @JsonProperty("objective_score")
    private float objectScore;
    /**
     * Read from the paper key as a nested object, separate from qtiPaper; it stays null when the
     * key is missing.
     */
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("paper_location")
    private int paperLocation;
    @JsonProperty("question_count")
    private int questionCount;
    @JsonProperty("rating")
    private int rating;
    @JsonProperty("rating_title")
    private String ratingTitle;
    @JsonProperty("result_text")
    private String resultText;
    @JsonProperty("score")
    private float score;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("subjective_score")
    private float subjectScore;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("sub_type")
    private int subType;
    @JsonProperty("paper_question_type")
    private int paperQuestionType;
    @JsonProperty("result_url")
    private String resultUrl;
    @JsonProperty("result_code")
    private String resultCode;

    /**
     * Java serialization of an instance with paper or qtiPaper set also needs those classes to be
     * Serializable.
     */
    @JsonProperty("ndr_paper")
    private QtiPaper qtiPaper;

    /**
     * Public no-arg constructor that Jackson calls to create the object before it sets the fields.
     */
    public UserExamData() {
        // Boolean.FALSE unboxes to false, so this branch never runs and construction has no side
        // effect; the class literal only keeps Hack as a compile-time reference.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public float getCorrectRate() {
        return correctRate;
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

    public int getQuestionCount() {
        return questionCount;
    }

    public int getRating() {
        return rating;
    }

    public String getRatingTitle() {
        return ratingTitle;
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

    /**
     * Setters store the value as given, with no range or null check, so a negative count or a null
     * string is kept as is.
     */
    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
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

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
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

    /**
     * Shows only the paper, the four time strings, the three scores, answeredCount, examChance and
     * paperQuestionType. correctCount, rating, the result fields and qtiPaper are left out, so
     * this output is not a full dump.
     */
    @Override
    public String toString() {
        // Strings are printed in quotes, a null prints as null, and paper prints through its own
        // toString.
        return "UserExamData{" +
                "paper=" +  paper +
                ", submitTime='" + submitTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", markTime='" + markTime + '\'' +
                ", score=" + score +
                ", objectScore=" + objectScore +
                ", subjectScore=" + subjectScore +
                ", answeredCount=" + answeredCount +
                ", examChance=" + examChance +
                ", paperQuestionType=" + paperQuestionType +
                '}';
    }
}
