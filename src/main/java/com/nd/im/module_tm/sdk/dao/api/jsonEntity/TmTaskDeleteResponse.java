/*
 * Jackson-mapped body that carries the task_id of a deletion; unknown JSON fields are skipped.
 */
package com.nd.im.module_tm.sdk.dao.api.jsonEntity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of a task deletion: the id of the deleted task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TmTaskDeleteResponse {
    /**
     * The same task_id name is on the field and on both accessors, so reading and writing JSON
     * agree.
     */
    @JsonProperty("task_id")
    private long mTaskId;

    public TmTaskDeleteResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("task_id")
    public long getTaskId() {
        return mTaskId;
    }

    @JsonProperty("task_id")
    public void setTaskId(long taskId) {
        this.mTaskId = taskId;
    }
}
