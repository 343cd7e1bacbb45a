/*
 * The Jackson result of one page of timeline entries, each of the nested type
 * TimeLineItems.TimeLineItem, together with the server's total count; unknown response fields are
 * ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTimeLine {

    /**
     * Null when the response has no items key.
     */
    @JsonProperty("items")
    private List<TimeLineItems.TimeLineItem> items;
    /**
     * Stays 0 when total is absent.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetTimeLine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TimeLineItems.TimeLineItem> getItems() {
        return items;
    }

    public void setItems(List<TimeLineItems.TimeLineItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
