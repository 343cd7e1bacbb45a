/*
 * One reward entry inside a reward result, mapped by Jackson from the keys icon, name and value.
 * The getReward* readers and the getmStr* getters return the same three fields.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 奖励
 */
public class RankReward {

    @JsonProperty("icon")
    private String mStrRewardIcon;
    @JsonProperty("name")
    private String mStrRewardName;
    /**
     * Kept as a string, so the reward amount is text exactly as sent.
     */
    @JsonProperty("value")
    private String mStrValue;

    public RankReward() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the icon string as stored; nothing checks that it is a valid URL.
     */
    public String getRewardIconUrl(){
        return mStrRewardIcon;
    }

    public String getRewardName(){
        return mStrRewardName;
    }

    public String getRewardValue(){
        return mStrValue;
    }

    public String getmStrRewardIcon() {
        return mStrRewardIcon;
    }

    public void setmStrRewardIcon(String mStrRewardIcon) {
        this.mStrRewardIcon = mStrRewardIcon;
    }

    public String getmStrRewardName() {
        return mStrRewardName;
    }

    public void setmStrRewardName(String mStrRewardName) {
        this.mStrRewardName = mStrRewardName;
    }

    public String getmStrValue() {
        return mStrValue;
    }

    public void setmStrValue(String mStrValue) {
        this.mStrValue = mStrValue;
    }
}
