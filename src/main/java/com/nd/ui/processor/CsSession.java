/*
 * Reply to the session request, parsed from JSON by CsSessionCommand. Private fields are bound
 * through their @JsonProperty names, and unknown fields are ignored. Accessors use the same
 * underscore names as the fields.
 */
package com.nd.ui.processor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 建立连接 返回session
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {
    public CsSession()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Each field stays null when the reply omits its key, so callers should check before using the
     * session, path, message id or file name.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    @JsonProperty("msg_id")
    private String msg_id;
    @JsonProperty("file_name")
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getPath() {
        return path;
    }

    public String getSession() {
        return session;
    }

    /**
     * Setters let the reply be changed or built by hand after parsing; they do no validation.
     */
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
