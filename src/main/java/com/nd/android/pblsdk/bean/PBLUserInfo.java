/*
 * Serializable JSON bean for a user's account values. Jackson fills the nested Result from the
 * "result" field. The getters read emoney, exp, gold and vip from it and answer 0 when no result
 * object arrived, so callers need no null checks unless they use getResult directly.
 */
package com.nd.android.pblsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PBLUserInfo implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;
    
    /**
     * Null when the response has no "result" field. getResult is the only accessor that can hand
     * this null back.
     */
    @JsonProperty("result")
    private Result                  mResult;
    
    public PBLUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public float getEmoney() {
        return mResult != null ? mResult.emoney : 0;
    }
    
    public int getExp() {
        return mResult != null ? mResult.exp : 0; 
    }
    
    public float getGold() {
        return mResult != null ? mResult.gold : 0;
    }
    
    public Result getResult() {
        return mResult;
    }
    
    public int getVip() {
        return mResult != null ? mResult.vip : 0;
    }
    
    /**
     * Each field maps one JSON key of the "result" object. A key that is missing leaves that field
     * at 0.
     */
    public class Result implements Serializable {
        private static final long serialVersionUID = -215452964666580689L;
        
        //e币数量
        @JsonProperty("emoney")
        private float emoney;
        
        //经验值
        @JsonProperty("exp")
        private int exp;
        
        //金币数量
        @JsonProperty("gold")
        private float gold;
        
        //VIP等级
        @JsonProperty("vip")
        private int vip;
        
        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
