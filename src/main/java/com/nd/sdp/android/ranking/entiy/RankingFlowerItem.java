/*
 * Jackson model of one flower ranking row, with the user id and the flower count both kept as
 * strings from JSON "uid" and "flowers"; unknown keys are ignored.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One user's flower count in the flower ranking.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingFlowerItem {
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("flowers")
    private String flowers;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }
}
