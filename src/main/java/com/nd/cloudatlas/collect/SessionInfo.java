/*
 * Describes one session, a span of use from start to end with an id, a user id, an app version and
 * an ip. It maps these to and from JSON under id, start, end, user_id, app_ver and ip.
 * CollectedData identifies a session by its id plus its start, and when merging it keeps the copy
 * with the later end.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;
import com.nd.cloudatlas.utils.ErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连续使用的时间区间
 */
public class SessionInfo implements JsonRecord {
    private String id;
    private long start;
    private long end;
    private String userId;
    private String appVer;
    private String ip;

    public SessionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills and returns this instance, or returns null for a null argument. Absent keys give null
     * strings and 0 times.
     */
    public SessionInfo readJson(JSONObject json) {
        SessionInfo ret = null;
        if (json != null) {
            ret = this;
            this.id = json.optString("id", null);
            // A stored session with no start key reads as start 0. It then matches any incoming
            // session with the same id and start 0 in CollectedData.findSession.
            this.start = json.optLong("start");
            this.end = json.optLong("end");
            this.userId = json.optString("user_id", null);
            this.appVer = json.optString("app_ver", null);
            this.ip = json.optString("ip", null);
        }
        return ret;
    }

    public String getId() {
        return id;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStart() {
        return start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getEnd() {
        return end;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getUserId() {
        return userId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = null;
        try {
            ret = new JSONObject();
            ret.putOpt("id", id);
            // start and end are always written, and putOpt leaves out null strings.
            ret.putOpt("start", start);
            ret.putOpt("end", end);
            ret.putOpt("user_id", userId);
            ret.putOpt("app_ver", appVer);
            ret.putOpt("ip", ip);
        } catch (JSONException e) {
            // Unlike the other records, this one also reports the failure through ErrorHelper. The
            // null result makes CollectedData.writeList skip the session.
            AtlasLog.error("Encode session failed", e);
            ErrorHelper.reportError(18);
            ret = null;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Mixes in all six fields, the same ones equals compares, so equal sessions hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int)(start ^ (start >>> 32));
        result = 31 * result + (int)(end ^ (end >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            SessionInfo other = (SessionInfo)obj;
            // Equality also needs end to match, while CollectedData matches sessions on id and
            // start only.
            ret = (start == other.start
                   && end == other.end
                   && (id != null ? id.equals(other.id) : other.id == null)
                   && (userId != null ? userId.equals(other.userId) : other.userId == null)
                   && (ip != null ? ip.equals(other.ip) : other.ip == null)
                   && (appVer != null ? appVer.equals(other.appVer) : other.appVer == null));
        }
        return ret;
    }

    @Override
    public String toString() {
        return "Session{" +
                "id='" + id + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
