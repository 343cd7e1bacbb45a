/*
 * The Jackson result of one page of a photo's praises and their total count; unknown response
 * fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPraise {

    /**
     * Null when the response has no items key.
     */
    @JsonProperty("items")
    private ArrayList<Praise> items;
    /**
     * Stays 0 when the response omits total.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetPraise() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Praise> getItems() {
        return items;
    }

    public void setItems(ArrayList<Praise> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
