/*
 * Holds a page of activities from the server: Jackson sets the total from "count" and fills
 * "items" with ActivityModule objects, and the no-data tip inherited from ActAbsCollectionResult
 * travels with it.
 */
package com.nd.sdf.activity.module.activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActs extends ActAbsCollectionResult {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
    private List<ActivityModule> list;

    public ActResultGetActs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    public List<ActivityModule> getList() {
        return list;
    }

    /**
     * True when count is positive or the list has entries, so count 0 with one item still reports
     * data; both absent or empty gives false.
     */
    @Override
    public boolean hasData() {
        if (count > 0 || (list != null && list.size() > 0)) {
            return true;
        }
        return false;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ActivityModule> list) {
        this.list = list;
    }
}
