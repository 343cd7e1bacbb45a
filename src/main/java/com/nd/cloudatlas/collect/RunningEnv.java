/*
 * Carries an app version, a user id, a session id and an ip, and maps the first three to JSON
 * under version_name, user_id and session_id. The ip lives only in memory, because neither toJson
 * nor readJson touches it, so it is lost after a round trip through JSON. The class has no equals
 * or hashCode override, so two instances are equal only when they are the same object.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningEnv implements JsonRecord {
    private String appVer;
    private String userId;
    private String sessionId;
    private String ip;

    public RunningEnv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RunningEnv readJson(JSONObject json) {
        // Returns this instance filled from json, or null for a null argument. ip keeps whatever
        // value it had before.
        RunningEnv ret = null;
        if (json != null) {
            ret = this;
            this.appVer = json.optString("version_name", null);
            this.userId = json.optString("user_id", null);
            this.sessionId = json.optString("session_id", null);
        }
        return ret;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = null;
        try {
            ret = new JSONObject();
            // putOpt leaves out null fields, so an instance with every field null encodes as {}.
            ret.putOpt("version_name", appVer);
            ret.putOpt("user_id", userId);
            ret.putOpt("session_id", sessionId);
        } catch (JSONException e) {
            AtlasLog.error("Encode running env failed", e);
            ret = null;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "RunningEnv{" +
                "appVer='" + appVer + '\'' +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
