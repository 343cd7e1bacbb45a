/*
 * Serializable Jackson page of results, with the total from "total_count" and the list from
 * "items".
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class BaseListEntity<T> implements Serializable {
    /**
     * Stays 0 when the key is absent, while listData stays null, so callers check for null before
     * iterating.
     */
    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<T> listData;

    public BaseListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }
}
