/*
 * Holds one row of an exam ranking as read from JSON. Each row gives who the user is (id, name,
 * photo, organization), which exam and app it belongs to, the score and best score, the time cost,
 * the rank position and the creation time. Every field maps to a JSON key, and the class only
 * stores and returns values. It computes nothing and has no toString, so printing one shows only
 * the default object identity.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExamRanking implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("org_name")
    private String orgName;

    @JsonProperty("score")
    private float score;

    /**
     * An int here, though UserExamData keeps cost_times as a long, so a value above 2147483647
     * does not fit in this field.
     */
    @JsonProperty("cost_times")
    private int costTimes;

    /**
     * Stored as the server gives it. Nothing here checks that ranks are unique, ordered or start
     * at 1.
     */
    @JsonProperty("ranking")
    private int ranking;

    /**
     * The key is plural, "best_scores", but it still maps to a single float.
     */
    @JsonProperty("best_scores")
    private float bestScore;

    /**
     * Kept as the raw string, not parsed into a date, so ordering rows by it compares text.
     */
    @JsonProperty("create_time")
    private String createTime;

    public UserExamRanking() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public float getBestScore() {
        return bestScore;
    }

    public int getCostTimes() {
        return costTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomId() {
        return customId;
    }

    public String getExamId() {
        return examId;
    }

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public float getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public void setCostTimes(int costTimes) {
        this.costTimes = costTimes;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
