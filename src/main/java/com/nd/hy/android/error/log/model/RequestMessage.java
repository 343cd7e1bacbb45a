package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The request that failed: what was asked, of which address, and what came back. */
public class RequestMessage implements Serializable {
    @JsonProperty("r")
    public String request;
    @JsonProperty("ip")
    public String ip;
    @JsonProperty("rh")
    public String responseHeader;
    @JsonProperty("rb")
    public String responseBody;

    public RequestMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
