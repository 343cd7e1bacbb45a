/*
 * Describes one exam and the current user's relation to it, as Jackson binds it from JSON. It
 * covers identity and session, two UserExamData snapshots, status and type codes, scoring and
 * timing values, permission flags, share info and enrollment. Nested objects are bound recursively
 * into UserExamData, ExamShareInfo and EnrollInfo, and each is null when its key is missing.
 * Because the class is Serializable, Java serialization of an instance needs every non-null nested
 * object to be Serializable too; EnrollInfo and ExamShareInfo are. Getters and setters only pass
 * values through, and toString prints a subset of the fields.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamDetail implements Serializable {

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("session_id")
    private String sessionId;

    /**
     * user_data and max_user_data bind to the same type, UserExamData, under two keys. They are
     * separate objects, and nothing here derives one from the other.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;

    @JsonProperty("max_user_data")
    private UserExamData maxUserExamData;

    /**
     * status, paper_location, offline_exam_type, sub_type and enroll_type are integer codes whose
     * meanings this class does not define. Each reads 0 when its key is absent.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("name")
    private String name;

    @JsonProperty("question_count")
    private int questionCount;

    /**
     * total_score is a float and keeps fractions such as 99.5, whereas passing_score and duration
     * are ints.
     */
    @JsonProperty("total_score")
    private float totalScore;

    @JsonProperty("passing_score")
    private int passingScore;

    @JsonProperty("duration")
    private int duration;

    /**
     * begin_time and end_time are strings as received. Nothing in this class parses them, so the
     * time format is whatever the JSON supplies.
     */
    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("description")
    private String description;

    /**
     * exam_chance is a boxed Integer, so a missing key leaves it null rather than 0. Unboxing a
     * null value throws NullPointerException, so callers must check it first.
     */
    @JsonProperty("exam_chance")
    private Integer examChance;

    /**
     * is_accessed is a boxed Boolean that is likewise null when absent. Its accessors are named
     * getAccessed and setAccessed.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    /**
     * The remaining flags are primitive booleans and read false when their keys are absent.
     */
    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;

    @JsonProperty("history_able")
    private boolean historyAble;

    @JsonProperty("ranking_able")
    private boolean rankingAble;

    /**
     * exam_share_info binds to ExamShareInfo, whose only field is web_url. It is null when the key
     * is absent.
     */
    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;

    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("offline_exam")
    private boolean offlineExam;

    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;

    @JsonProperty("offline_exam_type")
    private int offlineExamType;

    @JsonProperty("room_included")
    private boolean roomIncluded;

    @JsonProperty("end_answer_time")
    private int endAnswerTime;

    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;

    /**
     * type and custom_type are strings while sub_type is an int code. The three are stored
     * separately and never checked against each other.
     */
    @JsonProperty("type")
    private String type;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("sub_type")
    private int subType;

    @JsonProperty("custom_id")
    private String customId;

    /**
     * user_enroll binds to EnrollInfo and is null when the key is missing, so enrollment details
     * need a null check before use.
     */
    @JsonProperty("user_enroll")
    private EnrollInfo userEnrollInfo;

    @JsonProperty("enroll_type")
    private int enrollType;

    /**
     * This is the no-argument constructor that Jackson calls before it assigns each annotated
     * field.
     */
    public ExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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

    public Integer getExamChance() {
        return examChance;
    }

    public String getExamId() {
        return examId;
    }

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

    public boolean isRoomIncluded() {
        return roomIncluded;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    /**
     * This accepts null, which gives the same unknown state that an absent is_accessed key
     * produces.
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

    public void setUserEnrollInfo(EnrollInfo userEnrollInfo) {
        this.userEnrollInfo = userEnrollInfo;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }

    @Override
    public String toString() {
        // Builds one line from sixteen fields, examId through historyAble, but skips isAccessed;
        // rankingAble and every later field are not printed. Nested objects print through their
        // own toString, and null values print as null, so a missing exam_chance shows as
        // examChance='null'. examChance, analysisAllowed and historyAble are wrapped in quotes
        // even though they are not strings, for example analysisAllowed='true'.
        return "ExamDetail{" +
                "examId='" + examId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userExamData=" + userExamData +
                ", maxUserExamData=" + maxUserExamData +
                ", status=" + status +
                ", name='" + name + '\'' +
                ", questionCount=" + questionCount +
                ", totalScore=" + totalScore +
                ", passingScore=" + passingScore +
                ", duration=" + duration +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", description='" + description + '\'' +
                ", examChance='" + examChance + '\'' +
                ", analysisAllowed='" + analysisAllowed + '\'' +
                ", historyAble='" + historyAble + '\'' +
                '}';
    }
}
