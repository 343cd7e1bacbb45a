/*
 * Holds one page of trainees read by Jackson: "items" fills a list of TraineeInfoItem entries and
 * "total" a separate int count that nothing here checks against the list size.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 学员列表实体
 *
 */
public class TraineeInfoList implements Serializable {

    @JsonProperty("items")
    private List<TraineeInfoItem> mTrainees;
    @JsonProperty("total")
    private int mTotal;

    public TraineeInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the held list itself, or null if "items" was absent; edits made by the caller change
     * this object.
     */
    public List<TraineeInfoItem> getTrainees() {
        return this.mTrainees;
    }

    public int getTotal() {
        return this.mTotal;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public void setTrainees(List<TraineeInfoItem> mTrainees) {
        this.mTrainees = mTrainees;
    }


}
