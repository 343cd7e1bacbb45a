package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * How to start an external app: its package name and the launch parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCfg implements Serializable {
    @JsonProperty("packet_name")
    public String packetName;
    @JsonProperty("packet_param")
    public String packetParam;

    public PlatformCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
