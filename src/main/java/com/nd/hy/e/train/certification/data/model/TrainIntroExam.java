/*
 * Mutable data holder for one exam tied to a training, filled by Jackson from a JSON object whose
 * snake_case keys map to camelCase fields through @JsonProperty. It extends DBFlow's BaseModel and
 * implements Serializable. The accessors run no logic, so values are kept exactly as received.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainIntroExam extends BaseModel implements Serializable{

    /**
     * Begin and end times stay as raw strings from the JSON; nothing here parses or compares them.
     */
    @JsonProperty("begin_time")
    private String beginTime ;
    @JsonProperty("best_pass_status")
    private String bestPassStatus ;
    /**
     * Scores are floats; a key missing from the JSON leaves a score at 0, which reads the same as
     * a real score of zero.
     */
    @JsonProperty("best_score")
    private float bestScore ;
    @JsonProperty("duration")
    private int duration ;
    @JsonProperty("end_time")
    private String endTime ;
    /**
     * Nested JSON object read into an ExamAccessRule; it stays null when the key is missing.
     */
    @JsonProperty("exam_access_rule")
    private ExamAccessRule examAccessRule ;
    /**
     * exam_chance and exam_times are plain ints with no check linking them; a missing key leaves
     * 0.
     */
    @JsonProperty("exam_chance")
    private int examChance ;
    @JsonProperty("exam_id")
    private String examId ;
    /**
     * Status codes are raw integers from the JSON, with no names or range checks here.
     * best_pass_status, by contrast, is kept as a string.
     */
    @JsonProperty("exam_status")
    private int examStatus ;
    @JsonProperty("exam_times")
    private int examTimes ;
    @JsonProperty("last_user_exam_status")
    private int lastUserExamStatus ;
    @JsonProperty("passing_score")
    private float passingScore;
    @JsonProperty("title")
    private String title ;
    @JsonProperty("total_score")
    private float totalScore ;
    /**
     * Kept as a String; it stays null if the JSON has no train_id.
     */
    @JsonProperty("train_id")
    private String trainId;

    public TrainIntroExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBestPassStatus() {
        return bestPassStatus;
    }

    public float getBestScore() {
        return bestScore;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public ExamAccessRule getExamAccessRule() {
        return examAccessRule;
    }

    public int getExamChance() {
        return examChance;
    }

    public String getExamId() {
        return examId;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public int getExamTimes() {
        return examTimes;
    }

    public int getLastUserExamStatus() {
        return lastUserExamStatus;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBestPassStatus(String bestPassStatus) {
        this.bestPassStatus = bestPassStatus;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamAccessRule(ExamAccessRule examAccessRule) {
        this.examAccessRule = examAccessRule;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public void setExamTimes(int examTimes) {
        this.examTimes = examTimes;
    }

    public void setLastUserExamStatus(int lastUserExamStatus) {
        this.lastUserExamStatus = lastUserExamStatus;
    }

    public void setPassingScore(float passingScore) {
        this.passingScore = passingScore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }
}
