/*
 * Holds the server's answer to a reward retrieval, filled by Jackson from the JSON keys
 * table_code, desc, reward_status, rewards, tag and red_point. Two sets of accessors read the same
 * fields: short readers such as getRewardStatus and getter/setter pairs such as getMiRewardStatus.
 * A setter change therefore shows through both.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取排行榜的奖励返回参数
 */
public class RankRetrieveRewardResult {

    @JsonProperty("table_code")
    private String mStrTabCode;
    @JsonProperty("desc")
    private String mStrDesc;
    /**
     * 奖励的状态
     */
    @JsonProperty("reward_status")
    private int miRewardStatus;

    /**
     * Each element is mapped as a RankReward; the array stays null when rewards is missing from
     * the JSON.
     */
    @JsonProperty("rewards")
    private RankReward[] mRewards;

    @JsonProperty("tag")
    private String mStrTagCode;

    /**
     * Stays false when red_point is absent, since Jackson leaves keys it does not see at their
     * Java defaults; reward_status likewise stays 0.
     */
    @JsonProperty("red_point")
    private boolean mbShowRedDot;

    public RankRetrieveRewardResult() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否需要显示小红点
     */
    public boolean getNeedShowRedDot(){
        return mbShowRedDot;
    }

    public int getRewardStatus(){
        return miRewardStatus;
    }

    public String getDesc(){
        return mStrDesc;
    }

    public String getTagCode(){
        return mStrTagCode;
    }

    public String getTabCode(){
        return mStrTabCode;
    }

    /**
     * Returns the array itself and not a copy, so edits to its elements change this object.
     */
    public RankReward[] getRewards(){
        return mRewards;
    }

    public int getMiRewardStatus() {
        return miRewardStatus;
    }

    public void setMiRewardStatus(int miRewardStatus) {
        this.miRewardStatus = miRewardStatus;
    }

    public RankReward[] getmRewards() {
        return mRewards;
    }

    public void setmRewards(RankReward[] mRewards) {
        this.mRewards = mRewards;
    }

    public String getmStrDesc() {
        return mStrDesc;
    }

    public void setmStrDesc(String mStrDesc) {
        this.mStrDesc = mStrDesc;
    }

    public String getmStrTabCode() {
        return mStrTabCode;
    }

    public void setmStrTabCode(String mStrTabCode) {
        this.mStrTabCode = mStrTabCode;
    }

    public String getmStrTagCode() {
        return mStrTagCode;
    }

    public void setmStrTagCode(String mStrTagCode) {
        this.mStrTagCode = mStrTagCode;
    }

    public boolean isMbShowRedDot() {
        return mbShowRedDot;
    }

    public void setMbShowRedDot(boolean mbShowRedDot) {
        this.mbShowRedDot = mbShowRedDot;
    }
}
