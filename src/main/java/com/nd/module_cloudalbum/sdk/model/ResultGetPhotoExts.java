/*
 * The Jackson result of one page of photos with their extra data, plus the server's total count;
 * unknown response fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoExts {

    /**
     * Null when the response has no items key.
     */
    @JsonProperty("items")
    private List<PhotoExt> items;
    /**
     * Stays 0 when the response omits total.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetPhotoExts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PhotoExt> getItems() {
        return items;
    }

    public void setItems(List<PhotoExt> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
