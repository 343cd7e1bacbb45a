/*
 * Holds the rating summary for one target as it arrives in JSON. Jackson builds it through the
 * default constructor and fills each field from its snake_case key, such as avg_star or
 * star3_count, through the setters. Callers then read the values back through the getters, and
 * being Serializable it can also be written whole with Java serialization.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AppraiseStatInfo implements Serializable{

    /**
     * Identifies what the statistics describe; stays null when the JSON has no target_id key.
     */
    @JsonProperty("target_id")
    private String targetId;
    /**
     * Number of ratings as sent; nothing here checks that it equals the sum of the five star
     * counts.
     */
    @JsonProperty("total")
    private int total;
    /**
     * Mean star value taken from the server as a float; it is not recomputed from the per-star
     * counts.
     */
    @JsonProperty("avg_star")
    private float avgStar;
    /**
     * One counter per star level from 1 to 5; a key missing from the JSON leaves its counter at 0.
     */
    @JsonProperty("star1_count")
    private int star1Count;
    @JsonProperty("star2_count")
    private int star2Count;
    @JsonProperty("star3_count")
    private int star3Count;
    @JsonProperty("star4_count")
    private int star4Count;
    @JsonProperty("star5_count")
    private int star5Count;

    public AppraiseStatInfo() {
        // Boolean.FALSE unboxes to false, so this print never runs; every field keeps its Java
        // default (null, 0 or 0f) until Jackson or a setter fills it.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getAvgStar() {
        return avgStar;
    }

    public int getStar1Count() {
        return star1Count;
    }

    public int getStar2Count() {
        return star2Count;
    }

    public int getStar3Count() {
        return star3Count;
    }

    public int getStar4Count() {
        return star4Count;
    }

    public int getStar5Count() {
        return star5Count;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTotal() {
        return total;
    }

    public void setAvgStar(float avgStar) {
        this.avgStar = avgStar;
    }

    public void setStar1Count(int star1Count) {
        this.star1Count = star1Count;
    }

    public void setStar2Count(int star2Count) {
        this.star2Count = star2Count;
    }

    public void setStar3Count(int star3Count) {
        this.star3Count = star3Count;
    }

    public void setStar4Count(int star4Count) {
        this.star4Count = star4Count;
    }

    public void setStar5Count(int star5Count) {
        this.star5Count = star5Count;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
