/*
 * Adds the update_time string to the paged list envelope of BaseListEntity. ClientApiV2 returns
 * it, holding TaskRank elements, from both its all-task and single-task rank calls.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StudyRankEntity<T> extends BaseListEntity<T> {
    @JsonProperty("update_time")
    private String updateTime;

    public StudyRankEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
