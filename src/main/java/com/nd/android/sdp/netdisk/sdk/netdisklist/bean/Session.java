/*
 * Jackson binds the JSON keys path, session and expire_at to these fields, with the session key
 * filling strUUID.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Session {
    @JsonProperty("path")
    public String path;
    @JsonProperty("session")
    public String strUUID;
    @JsonProperty("expire_at")
    public long expireAt;

    public Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
