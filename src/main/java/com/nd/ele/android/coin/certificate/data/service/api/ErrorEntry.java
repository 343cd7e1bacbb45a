/*
 * Maps the JSON error body of a failed request: Jackson binds each private field to the snake_case
 * key in its @JsonProperty, and ignoreUnknown lets extra keys pass without failing the parse. Only
 * code and message have setters; request id, host id and server time are filled only by
 * deserialization and then read through getters.
 */
package com.nd.ele.android.coin.certificate.data.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Error body the servers send with a failed request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    @JsonProperty("request_id")
    private String requestId;

    @JsonProperty("host_id")
    private String hostId;

    /**
     * Kept as the raw string the server sent; nothing here parses it into a time.
     */
    @JsonProperty("server_time")
    private String serverTime;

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

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getServerTime() {
        return serverTime;
    }
}
