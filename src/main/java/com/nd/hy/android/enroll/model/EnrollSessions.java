/*
 * Bundles four strings read from JSON (server_id, session, server_url and path) into one bean. Its
 * getters and setters only return and assign the fields, and any key missing from the JSON leaves
 * its field null.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答疑群二维码返回的 session 信息
 */
@SuppressWarnings("unused")
public class EnrollSessions {

    @JsonProperty("server_id")
    private String serverId;
     @JsonProperty("session")
    private String session;
     @JsonProperty("server_url")
    private String serverUrl;
    @JsonProperty("path")
    private String path;

    /**
     * Sets nothing itself, so Jackson can create the object first and then assign each field from
     * its JSON key.
     */
    public EnrollSessions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPath() {
        return path;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSession() {
        return session;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
