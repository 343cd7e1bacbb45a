package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The release note of an app version, fetched from its note URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionNote {
    @JsonProperty("note")
    public String note;

    public AppVersionNote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
