/*
 * Records one login, made of a time, an int type, a user id, a provider and a session id, and maps
 * it to and from JSON. The session id has no setter here and is written and read under session_id,
 * so it only arrives through readJson. No field has a getter. The values leave the object only
 * through toJson, equals, hashCode and toString.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHistory implements JsonRecord {
    private long time = 0L;
    private int type;
    private String userId;
    private String provider;
    private String sessionId;

    public LoginHistory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LoginHistory readJson(JSONObject json) {
        // Returns null only for a null argument, which makes CollectedData.readList drop the
        // entry. Otherwise it fills and returns this instance, with 0 for an absent time or type.
        LoginHistory ret = null;
        if (json != null) {
            ret = this;
            this.time = json.optLong("time");
            this.type = json.optInt("type");
            this.userId = json.optString("userId", null);
            this.provider = json.optString("provider", null);
            this.sessionId = json.optString("session_id", null);
        }
        return ret;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            LoginHistory other = (LoginHistory)obj;
            // All five fields must match, including sessionId. hashCode uses the same five fields,
            // so equal logins hash alike.
            ret = (time == other.time
                   && type == other.type
                   && (userId != null ? userId.equals(other.userId) : other.userId == null)
                   && (provider != null ? provider.equals(other.provider) : other.provider == null)
                   && (sessionId != null ? sessionId.equals(other.sessionId) : other.sessionId == null));
        }
        return ret;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = null;
        try {
            ret = new JSONObject();
            // putOpt leaves out a null userId, provider or sessionId. time and type are always
            // present.
            ret.putOpt("time", time);
            ret.putOpt("type", type);
            ret.putOpt("userId", userId);
            ret.putOpt("provider", provider);
            ret.putOpt("session_id", sessionId);
        } catch (JSONException e) {
            // The null result makes CollectedData.writeList drop this login from the serialized
            // list.
            AtlasLog.error("Encode user info failed", e);
            ret = null;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int result = (int)(time ^ (time >>> 32));
        result = 31 * result + type;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginHis{" +
                "time=" + time +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", provider='" + provider + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
