/*
 * Wraps the one status integer of /v2/user_study_tasks/status. A missing status key leaves it 0,
 * which cannot be told apart from a real 0.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TaskStatus implements Serializable {
    @JsonProperty("status")
    private int status;

    public TaskStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
