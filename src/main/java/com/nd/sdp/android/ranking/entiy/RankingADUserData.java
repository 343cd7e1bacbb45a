/*
 * One user row inside an advertisement block, mapped from user_icon, nick_name, rank and
 * rank_desc. Each field is read by a short getter and by a getMstr* getter that has a matching
 * setter.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜中广告item data
 */
public class RankingADUserData {
    /**
     * Field and JSON names differ: user_icon fills mstrPortraitUrl, which getPortraitUrl returns.
     */
    @JsonProperty("user_icon")
    private String mstrPortraitUrl;
    @JsonProperty("nick_name")
    private String mstrNickName;
    /**
     * The rank is a string, so it is kept as sent and never compared as a number here.
     */
    @JsonProperty("rank")
    private String mstrRank;
    @JsonProperty("rank_desc")
    private String mstrRankDesc;

    public String getNickName() {
        return mstrNickName;
    }

    public String getPortraitUrl() {
        return mstrPortraitUrl;
    }

    public String getRank() {
        return mstrRank;
    }

    public String getRankDesc() {
        return mstrRankDesc;
    }

    public RankingADUserData() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMstrNickName() {
        return mstrNickName;
    }

    public void setMstrNickName(String mstrNickName) {
        this.mstrNickName = mstrNickName;
    }

    public String getMstrPortraitUrl() {
        return mstrPortraitUrl;
    }

    public void setMstrPortraitUrl(String mstrPortraitUrl) {
        this.mstrPortraitUrl = mstrPortraitUrl;
    }

    @JsonIgnore
    public String getMstrRank() {
        return mstrRank;
    }

    public void setMstrRank(String mstrRank) {
        this.mstrRank = mstrRank;
    }

    public String getMstrRankDesc() {
        return mstrRankDesc;
    }

    public void setMstrRankDesc(String mstrRankDesc) {
        this.mstrRankDesc = mstrRankDesc;
    }
}
