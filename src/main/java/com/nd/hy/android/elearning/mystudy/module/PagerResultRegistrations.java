/*
 * Holds one page of Registration items with its total count, mapping the JSON key count onto
 * totalCount, and extends DBFlow's BaseModel and Serializable. status and userId carry no
 * JsonProperty annotation, so any JSON mapping of them rests on Jackson's default bean naming.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PagerResultRegistrations extends BaseModel implements Serializable {
    public PagerResultRegistrations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty(value = "items")
    private List<Registration> items;

    /**
     * A missing count key leaves totalCount at 0, the int default.
     */
    @JsonProperty(value = "count")
    private int totalCount;

    private int status;

    private String userId;

    public List<Registration> getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setItems(List<Registration> items) {
        this.items = items;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
