/*
 * Mutable holder that Jackson fills from a JSON object with an "items" array and a "total" number.
 * If a key is missing, items stays null and totalCount stays 0.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class TrainInfoList implements Serializable {

    @JsonProperty("items")
    private List<TrainInfoItem> items ;
    @JsonProperty("total")
    private int totalCount ;

    public TrainInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TrainInfoItem> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<TrainInfoItem> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
