/*
 * Holds one leaderboard entry for a user in an exam, as read from JSON by Jackson: the rank, the
 * current and best scores, the time cost, and display details such as name, photo link and
 * organisation. Each field is mapped through its @JsonProperty key and exposed through a plain
 * getter and setter with no checks.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserRanking implements Serializable{

    @JsonProperty("id")
    private String id ;
    /**
     * IDs stay strings as sent; nothing here checks that userId or examId match the request that
     * returned the entry.
     */
    @JsonProperty("user_id")
    private String userId ;
    @JsonProperty("exam_id")
    private String examId ;
    /**
     * The rank is taken as sent; a missing key leaves 0, which cannot be told apart from a real
     * value.
     */
    @JsonProperty("ranking")
    private int ranking ;
    @JsonProperty("score")
    private float score ;
    /**
     * Held in an int here, while UserExamData reads the same cost_times key into a long.
     */
    @JsonProperty("cost_times")
    private int costTimes ;
    @JsonProperty("create_time")
    private String createTime ;
    /**
     * The JSON key is the plural best_scores while the field and accessors say bestScore; only the
     * annotation sets the key.
     */
    @JsonProperty("best_scores")
    private float bestScore ;
    @JsonProperty("user_name")
    private String userName ;
    @JsonProperty("photo_url")
    private String photoUrl ;
    @JsonProperty("app_id")
    private String appId ;
    @JsonProperty("custom_id")
    private String customId ;
    @JsonProperty("org_name")
    private String orgName ;

    /**
     * Jackson needs this no-arg constructor to create the entry; the Boolean.FALSE branch unboxes
     * to false and never runs.
     */
    public UserRanking(){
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
