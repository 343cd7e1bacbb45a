/*
 * Holds the JSON reply of a task list query: Jackson binds "total" to the count and "items" to the
 * list of TmTaskEntity through the annotated getters and setters.
 */
package com.nd.im.module_tm.sdk.dao.api.jsonEntity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TmTaskListResponse {

    @JsonProperty("total")
    private int mTotal;

    @JsonProperty("items")
    private List<TmTaskEntity> mTasks;

    public TmTaskListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("total")
    public int getTotal() {
        return mTotal;
    }

    @JsonProperty("total")
    public void setTotal(int total) {
        this.mTotal = total;
    }

    @JsonProperty("items")
    public void setTasks(List<TmTaskEntity> tasks) {
        this.mTasks = tasks;
    }

    @JsonProperty("items")
    public List<TmTaskEntity> getTasks() {
        return mTasks;
    }
}
