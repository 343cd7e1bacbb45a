/*
 * Carries the outcome of approving an application: the application id and an int status read from
 * "apply_id" and "status", with any other keys ignored. On output null values are dropped and
 * apply_id is written before status, as the property order requires.
 */
package com.nd.sdf.activity.module.apply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"apply_id", "status"})
public class ActResultApproveApply {
    @JsonProperty("apply_id")
    private String applyId;
    // status is an int, so it stays 0 when the response leaves it out.
    @JsonProperty("status")
    private int status;

    public ActResultApproveApply() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getApplyId() {
        return applyId;
    }

    public int getStatus() {
        return status;
    }

    @JsonProperty("apply_id")
    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }


}
