/*
 * Holds a user's enrollment record as Jackson binds it from JSON: an opinion text, an integer
 * enrollment type and a creation time kept as an unparsed string. ExamDetail embeds it under the
 * user_enroll key.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EnrollInfo implements Serializable {

    @JsonProperty("opinion")
    private String opinion;

    /**
     * This is a primitive int, so when user_enroll_type is absent from the JSON the value stays 0.
     */
    @JsonProperty("user_enroll_type")
    private int userEnrollType;

    @JsonProperty("create_time")
    private String createTime;

    public EnrollInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public int getUserEnrollType() {
        return userEnrollType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setUserEnrollType(int userEnrollType) {
        this.userEnrollType = userEnrollType;
    }

}
