/*
 * Jackson model of a server error body with code and message. It is itself a RuntimeException, so
 * a parsed body can be thrown directly.
 */
package com.nd.hy.android.elearning.compulsorynew.data.excption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Error body the server sends with a failed request; thrown as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"stackTrace", "cause", "localizedMessage", "suppressed"})
public class ErrorEntry extends RuntimeException {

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

    // Returns the parsed message field rather than Throwable's detail message, which the
    // no-argument constructor leaves null.
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
