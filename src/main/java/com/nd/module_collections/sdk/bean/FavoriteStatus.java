/*
 * Jackson bean for one entry of the favourite-status answer: a source id, its favourite id and a
 * count, all filled through annotated private fields.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether a source (message, post ...) is in the favourites: fav_id is 0 when it is not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteStatus {
    @JsonProperty("source_id")
    private String source_id;
    /**
     * Held as a long, while Favorite keeps fav_id as a String, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("fav_id")
    private long fav_id;
    @JsonProperty("count")
    private int count;

    public FavoriteStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSource_id() {
        return source_id;
    }

    public long getFav_id() {
        return fav_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setFav_id(long fav_id) {
        this.fav_id = fav_id;
    }
}
