package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜中广告直实体类
 */
public class RankingADItemData {
    @JsonProperty("code")
    private String mstrCode;
    @JsonProperty("title")
    private String mstrTitle;
    @JsonProperty("desc")
    private String mstrDesc;
    @JsonProperty("img_bg")
    private String mstrBgnUrl;
    @JsonProperty("cmp")
    private String mstrCmpUrl;
    /**
     * Null when data is missing from the JSON; an empty JSON array gives a zero-length array.
     */
    @JsonProperty("data")
    private RankingADUserData[] mArrayUserDatas;

    public String getADTitle() {
        return mstrTitle;
    }

    public String getDesc() {
        return mstrDesc;
    }

    public String getBgnUrl() {
        return mstrBgnUrl;
    }

    public String getCmpUrl() {
        return mstrCmpUrl;
    }

    public RankingADUserData[] getUserDatas() {
        return mArrayUserDatas;
    }

    public RankingADItemData(){
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMstrCode() {
        return mstrCode;
    }

    public void setMstrCode(String mstrCode) {
        this.mstrCode = mstrCode;
    }

    public String getMstrTitle() {
        return mstrTitle;
    }

    public void setMstrTitle(String mstrTitle) {
        this.mstrTitle = mstrTitle;
    }

    @JsonIgnore
    public String getMstrDesc() {
        return mstrDesc;
    }

    public void setMstrDesc(String mstrDesc) {
        this.mstrDesc = mstrDesc;
    }

    public String getMstrBgnUrl() {
        return mstrBgnUrl;
    }

    public void setMstrBgnUrl(String mstrBgnUrl) {
        this.mstrBgnUrl = mstrBgnUrl;
    }

    public String getMstrCmpUrl() {
        return mstrCmpUrl;
    }

    public void setMstrCmpUrl(String mstrCmpUrl) {
        this.mstrCmpUrl = mstrCmpUrl;
    }

    public RankingADUserData[] getmArrayUserDatas() {
        return mArrayUserDatas;
    }

    public void setmArrayUserDatas(RankingADUserData[] mArrayUserDatas) {
        this.mArrayUserDatas = mArrayUserDatas;
    }
}
