/*
 * Jackson model carrying one tip string for a user's exam reward. Extra JSON fields are skipped,
 * and because it is Serializable it can be placed in a Bundle.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户在一场考试中获得的奖励提示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRewardInfo implements Serializable {

    @JsonProperty("tip")
    private String tip;

    public UserRewardInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the response had no tip field.
     */
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
