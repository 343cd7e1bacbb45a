/*
 * Holds the detail of one exam read from JSON, including nested objects for the user's enrollment
 * (EnrollInfo), two UserExamData records from "user_data" and "max_user_data", and sharing data
 * (ExamShareInfo). Each field maps to the key named in its @JsonProperty, and the getters and
 * setters only read and write fields. Nested objects are null when their key is missing, so a
 * chain such as getExamShareInfo().getWebUrl() needs a null check first. isAccessed and examChance
 * are boxed so a missing value (null) stays distinct from false or 0. Java serialization of an
 * instance also writes its nested objects, which must therefore be Serializable too, as EnrollInfo
 * and ExamShareInfo are.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamDetail implements Serializable {

    /**
     * Read from "exam_id", whereas ExamCenterInfo and ExamList.Exam read their id from "id".
     */
    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("question_count")
    private int questionCount;

    /**
     * An int here, while ExamList.Exam reads "status" as a String, so values from the two classes
     * need conversion before they can be compared.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("user_enroll")
    private EnrollInfo userEnrollInfo;

    /**
     * Separate from maxUserExamData; either one can be null while the other is set.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;

    @JsonProperty("max_user_data")
    private UserExamData maxUserExamData;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private String type;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * An int here, unlike ExamList.Exam, which keeps end_answer_time as a String.
     */
    @JsonProperty("end_answer_time")
    private int endAnswerTime;

    /**
     * A primitive float, so a missing key reads as 0.0f, not null as in ExamCenterInfo; a float
     * keeps about seven significant digits.
     */
    @JsonProperty("total_score")
    private float totalScore;

    @JsonProperty("passing_score")
    private int passingScore;

    @JsonProperty("duration")
    private int duration;

    @JsonProperty("sub_type")
    private int subType;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("enroll_type")
    private int enrollType;

    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;

    @JsonProperty("ranking_able")
    private boolean rankingAble;

    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;

    @JsonProperty("history_able")
    private boolean historyAble;

    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;

    @JsonProperty("room_included")
    private boolean roomIncluded;

    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("offline_exam")
    private boolean offlineExam;

    @JsonProperty("offline_exam_type")
    private int offlineExamType;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;

    /**
     * Null when the key is missing; a test such as if (getAccessed()) then throws
     * NullPointerException on unboxing.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    /**
     * Boxed so that an absent value (null) differs from 0; ExamCenterInfo and ExamList.Exam keep
     * exam_chance as int, where a missing key reads as 0.
     */
    @JsonProperty("exam_chance")
    private Integer examChance;

    @JsonProperty("reward_ranking_able")
    private boolean rewardRankingAble;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and all fields start at their
     * defaults.
     */
    public ExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the isAccessed field; the accessor pair is getAccessed() and setAccessed(Boolean).
     */
    public Boolean getAccessed() {
        return isAccessed;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getDescription() {
        return description;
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

    public int getEnrollType() {
        return enrollType;
    }

    /**
     * Can return null, which callers must handle before using it as a count.
     */
    public Integer getExamChance() {
        return examChance;
    }

    public String getExamId() {
        return examId;
    }

    /**
     * Null when "exam_share_info" is missing from the JSON.
     */
    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public UserExamData getMaxUserExamData() {
        return maxUserExamData;
    }

    public String getName() {
        return name;
    }

    public int getOfflineExamType() {
        return offlineExamType;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public int getQuestionCount() {
        return questionCount;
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

    public float getTotalScore() {
        return totalScore;
    }

    public String getType() {
        return type;
    }

    public EnrollInfo getUserEnrollInfo() {
        return userEnrollInfo;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public boolean isHistoryAble() {
        return historyAble;
    }

    public boolean isOfflineExam() {
        return offlineExam;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public boolean isRewardRankingAble() {
        return rewardRankingAble;
    }

    public boolean isRoomIncluded() {
        return roomIncluded;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    /**
     * No this. prefix is needed, because the parameter name differs from the field name.
     */
    public void setAccessed(Boolean accessed) {
        isAccessed = accessed;
    }

    public void setAnalysisAllowed(boolean analysisAllowed) {
        this.analysisAllowed = analysisAllowed;
    }

    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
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

    public void setMaxUserExamData(UserExamData maxUserExamData) {
        this.maxUserExamData = maxUserExamData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineExam(boolean offlineExam) {
        this.offlineExam = offlineExam;
    }

    public void setOfflineExamType(int offlineExamType) {
        this.offlineExamType = offlineExamType;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRankingAble(boolean rankingAble) {
        this.rankingAble = rankingAble;
    }

    public void setRewardRankingAble(boolean rewardRankingAble) {
        this.rewardRankingAble = rewardRankingAble;
    }

    public void setRoomIncluded(boolean roomIncluded) {
        this.roomIncluded = roomIncluded;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    /**
     * Stores the reference as given, so later changes to that EnrollInfo are seen through this
     * object.
     */
    public void setUserEnrollInfo(EnrollInfo userEnrollInfo) {
        this.userEnrollInfo = userEnrollInfo;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }
}
