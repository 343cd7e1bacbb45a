/*
 * Plain holder of a session record whose six values, all strings, fastjson maps under snake_case
 * keys equal to the field names; it does no parsing or checking of its own.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class SessionEntry {

    /**
     * Kept as the raw string from JSON; nothing here parses it, so any caller needing a time value
     * must convert it itself.
     */
    private String expire_at;
    private String path;
    private String role;
    private String service_id;
    private String session;
    private String uid;

    public SessionEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "expire_at")
    public String getExpire_at() {
        return expire_at;
    }

    @JSONField(name = "path")
    public String getPath() {
        return path;
    }

    @JSONField(name = "role")
    public String getRole() {
        return role;
    }

    @JSONField(name = "service_id")
    public String getService_id() {
        return service_id;
    }

    @JSONField(name = "session")
    public String getSession() {
        return session;
    }

    @JSONField(name = "uid")
    public String getUid() {
        return uid;
    }

    /**
     * Every setter here assigns its argument as given, with no null or format check; a key missing
     * from the JSON leaves its field null.
     */
    @JSONField(name = "expire_at")
    public void setExpire_at(String newExpire_at) {
        expire_at = newExpire_at;
    }

    @JSONField(name = "path")
    public void setPath(String newPath) {
        path = newPath;
    }

    @JSONField(name = "role")
    public void setRole(String newRole) {
        role = newRole;
    }

    @JSONField(name = "service_id")
    public void setService_id(String newService_id) {
        service_id = newService_id;
    }

    @JSONField(name = "session")
    public void setSession(String newSession) {
        session = newSession;
    }

    @JSONField(name = "uid")
    public void setUid(String newUid) {
        uid = newUid;
    }

}
