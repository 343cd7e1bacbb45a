/*
 * The Jackson result of a task status query, giving the task name and its numeric status; unknown
 * response fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 任务状态; status 1 means the task is done and its points wait to be claimed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTaskStatus {

    @JsonProperty("task")
    private String task;
    /**
     * An absent status reads as 0, not as done.
     */
    @JsonProperty("status")
    private int status;

    public ResultGetTaskStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
