package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A MAC token signature from the user centre for an app URL: token id, nonce and mac.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MACContent {
    @JsonProperty("access_token")
    public String access_token;
    @JsonProperty("nonce")
    public String nonce;
    @JsonProperty("mac")
    public String mac;

    public MACContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
