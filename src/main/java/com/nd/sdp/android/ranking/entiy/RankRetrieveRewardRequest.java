/*
 * Request body for retrieving a ranking reward: Jackson writes the table code, user id and tag
 * under the JSON names table_code, uid and tag.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取排行榜的奖励request
 */
public class RankRetrieveRewardRequest {

    @JsonProperty("table_code")
    private String mStrTabCode;
    @JsonProperty("uid")
    private String mStrUid;
    @JsonProperty("tag")
    private String mStrTagCode;

    /**
     * No-argument constructor so Jackson can create the object before it fills the fields.
     */
    public RankRetrieveRewardRequest(){

    }

    /**
     * Arguments go in the order table code, uid, tag; all three are strings, so swapping them
     * still compiles.
     */
    public RankRetrieveRewardRequest(String strTab, String strUid, String strTag){
        this.mStrTabCode = strTab;
        this.mStrUid = strUid;
        this.mStrTagCode = strTag;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public String getmStrUid() {
        return mStrUid;
    }

    public void setmStrUid(String mStrUid) {
        this.mStrUid = mStrUid;
    }
}
