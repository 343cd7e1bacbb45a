/*
 * Holds the participant list returned for one activity: Jackson sets the total from "count" and
 * fills "items" with ActActivityUserModule objects, and hasData tells callers whether the response
 * carries anything.
 */
package com.nd.sdf.activity.module.activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取某个活动下面的参与人的返回数据
 */
public class ActResultGetActivityUser extends ActAbsCollectionResult {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActActivityUserModule.class)
    private List<ActActivityUserModule> list;

    public ActResultGetActivityUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    public List<ActActivityUserModule> getList() {
        return list;
    }

    /**
     * Either signal is enough, so a response with count 3 and a null or empty items list still
     * reports data; only count 0 with no entries gives false.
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

    public void setList(List<ActActivityUserModule> list) {
        this.list = list;
    }


}
