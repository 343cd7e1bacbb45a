/*
 * The Jackson result of a page of photo bulk entries. Here has_next, not a total count, tells
 * whether another page follows; unknown fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoBulk {

    @JsonProperty("items")
    private List<PhotoBulk> items;
    /**
     * An absent has_next reads as false.
     */
    @JsonProperty("has_next")
    private boolean hasNext;

    public ResultGetPhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PhotoBulk> getItems() {
        return items;
    }

    public void setItems(List<PhotoBulk> items) {
        this.items = items;
    }

    /**
     * The getter uses the bean form for a boolean; the JSON name comes from the field annotation.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

}
