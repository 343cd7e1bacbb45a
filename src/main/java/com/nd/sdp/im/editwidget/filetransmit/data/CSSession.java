/*
 * Holds a session record that Jackson maps to and from the JSON keys expire_at, path and session
 * through annotations on both the fields and the accessors, and it is Serializable so it can be
 * passed whole. isValid is its only logic, and it accepts the record only when all three values
 * are present.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
public class CSSession implements Serializable {
    @JsonProperty(value = "expire_at")
    private long expireAt;

    @JsonProperty(value = "path")
    private String path;

    @JsonProperty(value = "session")
    private String session;

    public CSSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty(value = "expire_at")
    @SuppressWarnings("unused")
    public long getExpireAt() {
        return expireAt;
    }

    @JsonProperty(value = "path")
    @SuppressWarnings("unused")
    public String getPath() {
        return path;
    }

    @JsonProperty(value = "session")
    @SuppressWarnings("unused")
    public String getSession() {
        return session;
    }

    /**
     * Rejects the record when session or path is null or empty, or when expireAt is zero or
     * negative; for example, expireAt 0 returns false even when both strings are set.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(session)) {
            return false;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (expireAt <= 0) {
            return false;
        }

        return true;
    }

    @JsonProperty(value = "expire_at")
    @SuppressWarnings("unused")
    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    @JsonProperty(value = "path")
    @SuppressWarnings("unused")
    public void setPath(String path) {
        this.path = path;
    }

    @JsonProperty(value = "session")
    @SuppressWarnings("unused")
    public void setSession(String session) {
        this.session = session;
    }
}
