/*
 * Jackson model holding the "desc" text of one honor entry; other JSON keys are ignored.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One honor line shown under a ranked user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingHonors {
    @JsonProperty("desc")
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
