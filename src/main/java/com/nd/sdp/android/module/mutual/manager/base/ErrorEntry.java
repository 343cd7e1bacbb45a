/*
 * Jackson target for a failed request's JSON body: it binds code and message by key and ignores
 * any other keys.
 */
package com.nd.sdp.android.module.mutual.manager.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Error body the learning server sends with a failed request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {

    /**
     * A boxed Integer, so a body without a code key leaves null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @JsonProperty("code")
    private Integer code;

    @JsonProperty("message")
    private String message;

    public ErrorEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
