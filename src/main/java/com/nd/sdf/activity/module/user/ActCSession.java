package com.nd.sdf.activity.module.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An upload session of the content service: the session id and the path files go under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public ActCSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
