/*
 * Holds an exam record where only four values, status, session_id, exam_id and user_data, are
 * bound from JSON. Every other field is marked for Jackson to skip in both reading and writing, so
 * it is filled and read only through its setters and getters by other code. The bean adds no
 * logic: each getter returns its field unchanged, and being Serializable it can be passed whole
 * between components.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserExam implements Serializable {

    // 0  未作答
    // -1 未交卷
    // 1  已完成/未批改
    // 2  已批阅/不通过
    // 3  已批阅/通过
    // 4 取消考试
    // 5 缺考
    // 6 取消考试并报名
    // 7 迟交卷
    @JsonProperty("status")
    private int status;

    /**
     * Bound from JSON like exam_id below; a missing key leaves null.
     */
    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("exam_id")
    private String examId;

    /**
     * Nested JSON object mapped to UserExamData; null when user_data is absent.
     */
    @JsonProperty("user_data")
    private UserExamData mUserExamData;

    //in-in In-Interval, out-out out-Interval, interval-interval:分割时间点
    @JsonIgnore
    private String type;

    /**
     * Like every ignored field in this class, this stays at its Java default (null, 0 or false)
     * after parsing until a setter runs.
     */
    @JsonIgnore
    private String name;

    @JsonIgnore
    private int duration;

    /**
     * Begin and end times are plain strings; no parsing and no check that one comes before the
     * other happens here.
     */
    @JsonIgnore
    private String beginTime;

    @JsonIgnore
    private String endTime;

    /**
     * 当前考试状态 -1 未知状态， 0未开始考试, 1考试中, 2考试结束
     */
    @JsonIgnore
    private int currentStatus;

    /**
     * 当前所报考试的考试时间
     */
    @JsonIgnore
    private String currentFinishTime;

    /**
     * Capability flags read false when no setter has run, which a reader cannot tell apart from an
     * explicit false.
     */
    @JsonIgnore
    private boolean rankingAble;

    @JsonIgnore
    private boolean historyAble;

    /**
     * 交卷截止时间
     */
    @JsonIgnore
    private int endAnswerTime;

    /**
     * 考试结束后是否允许答题
     */
    @JsonIgnore
    private boolean currentAnswerAfterExamEnd;

    /**
     * 考试是否支持考试统计分析
     */
    @JsonIgnore
    private boolean analysisAllowed;

    /**
     * 是否支持交卷上传
     */
    @JsonIgnore
    private boolean uploadAllowed;

    /**
     * An int held separately from the passingScore of MyExamList.UserExam; nothing in this class
     * copies one into the other.
     */
    @JsonIgnore
    private int passingScore;

    /**
     * 考试对应业务ID
     */
    @JsonIgnore
    private String customId;

    /**
     * 自定义类型
     */
    @JsonIgnore
    private String customType;

    /**
     * 考试规则中用于标识是否允许重考
     */
    @JsonIgnore
    private Integer examChance;

    @JsonIgnore
    private int subType;

    /**
     * 用于考试分享的分享链接等属性
     */
    @JsonIgnore
    private ExamShareInfo examShareInfo;

    /**
     * Jackson builds instances through this no-argument constructor and then fills the four bound
     * fields.
     */
    public UserExam() {
    }

    public String getBeginTime() {
        return beginTime;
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

    public int getDuration() {
        return duration;
    }

    public int getEndAnswerTime() {
        return endAnswerTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the boxed value as held, so it is null when never set; unboxing it into an int
     * without a check throws NullPointerException, unlike MyExamList.UserExam, whose examChance is
     * a primitive.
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

    public int getSubType() {
        return subType;
    }

    public String getType() {
        return type;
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

    public boolean isHistoryAble() {
        return historyAble;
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

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setHistoryAble(boolean historyAble) {
        this.historyAble = historyAble;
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

    /**
     * Stores any int with no range check, including values outside the codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    public void setUserExamData(UserExamData mUserExamData) {
        this.mUserExamData = mUserExamData;
    }


}
