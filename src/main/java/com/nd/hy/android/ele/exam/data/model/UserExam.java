/*
 * Holds one user's exam record. Only four fields go to and from JSON: exam_id, session_id, status
 * and the nested user_data object. Every other field is @JsonIgnore and keeps its default (null, 0
 * or false) after parsing until code sets it. So one object mixes server data with values such as
 * name, passing score, duration, share info and the allow flags, which are filled in elsewhere.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExam implements Serializable {

    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("session_id")
    private String sessionId;
    /**
     * A boxed Integer, unlike the other numbers, so it is null after parsing. Unboxing it into an
     * int then throws NullPointerException.
     */
    @JsonIgnore
    private Integer examChance;
    /**
     * Parsed from JSON. currentStatus below is a separate field set only in code, so the two can
     * differ.
     */
    @JsonProperty("status")
    private int status;
    @JsonIgnore
    private String name;
    @JsonIgnore
    private int passingScore;
    @JsonIgnore
    private long duration;
    @JsonIgnore
    private int currentStatus;
    @JsonIgnore
    private String currentFinishTime;
    /**
     * Separate from UserExamData.answerAfterExamEnd, which is parsed from JSON. This one is set
     * only in code.
     */
    @JsonIgnore
    private boolean currentAnswerAfterExamEnd;
    @JsonIgnore
    private boolean rankingAble;
    @JsonIgnore
    private boolean analysisAllowed;
    @JsonIgnore
    private boolean uploadAllowed;

    @JsonIgnore
    private ExamShareInfo examShareInfo;

    @JsonIgnore
    private String customId;

    @JsonIgnore
    private String customType;

    @JsonProperty("user_data")
    private UserExamData mUserExamData;

    public UserExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrentFinishTime() {
        return currentFinishTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Can return null, as explained on the field.
     */
    public Integer getExamChance() {
        return examChance;
    }

    public String getExamId() {
        return examId;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public String getName() {
        return name;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public UserExamData getUserExamData() {
        return mUserExamData;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public boolean isCurrentAnswerAfterExamEnd() {
        return currentAnswerAfterExamEnd;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public void setAnalysisAllowed(boolean analysisAllowed) {
        this.analysisAllowed = analysisAllowed;
    }

    public void setCurrentAnswerAfterExamEnd(boolean currentAnswerAfterExamEnd) {
        this.currentAnswerAfterExamEnd = currentAnswerAfterExamEnd;
    }

    public void setCurrentFinishTime(String currentFinishTime) {
        this.currentFinishTime = currentFinishTime;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamShareInfo(ExamShareInfo examShareInfo) {
        this.examShareInfo = examShareInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setRankingAble(boolean rankingAble) {
        this.rankingAble = rankingAble;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    public void setUserExamData(UserExamData mUserExamData) {
        this.mUserExamData = mUserExamData;
    }
}
