/*
 * Carries the details of one upload: path, server URL, session and URL, each bound to its JSON
 * key. examId is @JsonIgnore, so it is never read from or written to JSON and must be set with
 * setExamId after parsing.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UploadInfo implements Serializable {
    /**
     * Stays null after parsing until setExamId is called.
     */
    @JsonIgnore
    private String examId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("server_url")
    private String serverUrl;
    @JsonProperty("session")
    private String session;
    @JsonProperty("url")
    private String url;

    public UploadInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExamId() {
        return examId;
    }

    public String getPath() {
        return path;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSession() {
        return session;
    }

    public String getUrl() {
        return url;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
