/*
 * Jackson reads the error body into these two fields and skips any other keys.
 */
package com.nd.hy.ele.android.search.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The error body of the service: {"code": ..., "message": ...}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {
    /**
     * An int, so a body with no code leaves 0, which cannot be told apart from a real code of 0;
     * the train module's error body keeps its code as a string instead.
     */
    @JsonProperty("code")
    private int code;
    @JsonProperty("message")
    private String message;

    public ErrorEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
