/*
 * Jackson-bound error body with a string code and a message. Unknown JSON fields are ignored, so
 * extra fields from the server do not make parsing fail. Being Serializable, it can be stored or
 * passed as a plain value.
 */
package com.nd.hy.android.search.tag.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The error body of the service: {"code": ..., "message": ...}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {
    /**
     * Null when the body has no code field.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public ErrorEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
