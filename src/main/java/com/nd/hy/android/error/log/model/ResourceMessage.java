/*
 * A serializable record of the resource behind an error entry; Jackson writes its five string
 * fields under one- or two-letter keys, so each serialized entry stays short.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The resource that failed to load or play. */
public class ResourceMessage implements Serializable {
    @JsonProperty("n")
    public String name;
    @JsonProperty("id")
    public String resId;
    @JsonProperty("t")
    public String type;
    @JsonProperty("u")
    public String url;
    @JsonProperty("f")
    public String format;

    public ResourceMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
