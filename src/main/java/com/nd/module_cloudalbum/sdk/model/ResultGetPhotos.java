/*
 * The Jackson result of one page of plain photos together with the server's total count; unknown
 * response fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotos {

    /**
     * Null when the response has no items key.
     */
    @JsonProperty("items")
    private List<Photo> items;
    /**
     * Stays 0 when total is absent.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetPhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Photo> getItems() {
        return items;
    }

    public void setItems(List<Photo> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
