/*
 * Holds one user's enrollment record as read from JSON: a numeric enroll type, an opinion text and
 * a creation time kept as the raw string. ExamDetail carries one under the "user_enroll" key.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EnrollInfo implements Serializable {

    @JsonProperty("user_enroll_type")
    private int userEnrollType;

    @JsonProperty("opinion")
    private String opinion;

    @JsonProperty("create_time")
    private String createTime;

    public EnrollInfo() {
        // Boolean.FALSE unboxes to false, so nothing prints and every field keeps its default
        // until set.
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
