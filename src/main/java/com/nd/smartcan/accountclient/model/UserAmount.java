/*
 * Binds the count key of a UC answer into a private field that has no setter and is exposed by
 * getUserAmount; a missing key leaves 0.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Answer of a UC user count request: {"count": n}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAmount {
    @JsonProperty("count")
    private long count;

    public UserAmount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserAmount() {
        return count;
    }
}
