/*
 * Wraps the single JSON field action of a like request. Left unset, the int stays 0, which the
 * class comment gives as cancel.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 赞操作: 1 like, 0 cancel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PraiseAction {

    @JsonProperty("action")
    private int action;

    public PraiseAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

}
