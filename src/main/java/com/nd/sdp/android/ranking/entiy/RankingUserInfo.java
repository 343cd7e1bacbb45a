/*
 * Carries one user's ranking entry as Jackson reads it from JSON: identifier, description, rank
 * text and colour, icons, a float rank and reward details with a nested RankingRewardIconMap.
 * Every field is stored and returned without checks or conversion. The style type is the one field
 * lacking a @JsonProperty name; setMiStyleType and setStyleType both write it, and getMiStyleType
 * and getStyleType both read it.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankingUserInfo {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("is_rank")
    private boolean isRank;

    /**
     * The rank is kept as a string, while floatRank below is an int.
     */
    @JsonProperty("rank")
    private String rank;

    /**
     * isFloat, isRank and isReward are read through is-style getters but written through setFloat,
     * setIsRank and setReward, whose names differ from the fields.
     */
    @JsonProperty("is_float")
    private boolean isFloat;

    @JsonProperty("float_rank")
    private int floatRank;

    @JsonProperty("is_reward")
    private boolean isReward;

    @JsonProperty("reward_icon_map")
    private RankingRewardIconMap rewardIconMap;

    /**
     * Reward status is an int whose values are not interpreted in this class.
     */
    @JsonProperty("reward_status")
    private int rewardStatus;

    /**
     * Colour and icon values stay as the raw strings from JSON; nothing here parses them.
     */
    @JsonProperty("rank_color")
    private String rankColor;


    @JsonProperty("title")
    private String title;

    @JsonProperty("user_icon")
    private String userIcon;

    @JsonProperty("rank_icon")
    private String rankIcon;

    private int miStyleType;

    public RankingUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDesc() {
        return desc;
    }

    public int getFloatRank() {
        return floatRank;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public String getRank() {
        return rank;
    }

    public String getRankColor() {
        return rankColor;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public RankingRewardIconMap getRewardIconMap() {
        return rewardIconMap;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public boolean isRank() {
        return isRank;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public void setFloatRank(int floatRank) {
        this.floatRank = floatRank;
    }

    public void setIsRank(boolean isRank) {
        this.isRank = isRank;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankColor(String rankColor) {
        this.rankColor = rankColor;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setRewardIconMap(RankingRewardIconMap rewardIconMap) {
        this.rewardIconMap = rewardIconMap;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
