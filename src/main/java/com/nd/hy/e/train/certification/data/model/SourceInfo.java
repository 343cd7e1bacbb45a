/*
 * Holds per-source counters and favourite state read from JSON: a source id, a count, whether the
 * item is a favourite and the id of that favourite record.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SourceInfo implements Serializable {

    @JsonProperty("source_id")
    private String sourceId;
    @JsonProperty("count")
    private int count;
    /**
     * The field name isfav produces the accessors isfav and setIsfav; the annotation keeps the
     * is_fav key bound to this field regardless of those names.
     */
    @JsonProperty("is_fav")
    private boolean isfav;
    /**
     * Stays 0 when the JSON omits fav_id, which happens alongside is_fav being false in the
     * absence of data.
     */
    @JsonProperty("fav_id")
    private int favId;

    public SourceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public int getFavId() {
        return favId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isfav() {
        return isfav;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
