/*
 * Holds one user event, made of an id, a value string, a time, a user id and an app version. It
 * maps these to and from JSON under the keys id, value, time, userId and app_ver. Note that userId
 * here is camel case, while sessions use user_id. readJson fills this instance in place, so
 * CollectedData.readList can build an event from an empty one.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户事件
 */
public class EventInfo2 implements JsonRecord
{
    private String id;
    private String value;
    private long time;
    private String userId;
    private String appVer;

    public EventInfo2()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EventInfo2 readJson(JSONObject json)
    {
        // Returns null only for a null argument, which makes CollectedData.readList skip the
        // entry. Missing keys leave the strings null and the time 0.
        EventInfo2 ret = null;
        if (json != null)
        {
            ret = this;
            id = json.optString("id", null);
            value = json.optString("value", null);
            time = json.optLong("time");
            userId = json.optString("userId", null);
            appVer = json.optString("app_ver", null);
        }
        return ret;
    }

    public String getId()
    {
        return id;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public long getTime()
    {
        return time;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }

    public String getAppVer()
    {
        return appVer;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj)
        {
            ret = true;
        }
        else if (obj != null && getClass() == obj.getClass())
        {
            EventInfo2 other = (EventInfo2)obj;
            // All five fields must match. hashCode mixes the same five fields, so equal events
            // hash alike.
            ret = (time == other.time
                    && (id != null ? id.equals(other.id) : other.id == null)
                    && (value != null ? value.equals(other.value) : other.value == null)
                    && (appVer != null ? appVer.equals(other.appVer) : other.appVer == null)
                    && (userId != null ? userId.equals(other.userId) : other.userId == null));
        }
        return ret;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject ret = null;
        try
        {
            ret = new JSONObject();
            // putOpt leaves out null strings. time is always written, even when it is 0.
            ret.putOpt("id", id);
            ret.putOpt("value", value);
            ret.putOpt("time", time);
            ret.putOpt("userId", userId);
            ret.putOpt("app_ver", appVer);
        }
        catch (JSONException e)
        {
            // The null result makes CollectedData.writeList drop this event from the serialized
            // list.
            AtlasLog.error("Encode event failed", e);
            ret = null;
        }
        return ret;
    }

    @Override
    public int hashCode()
    {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (int)(time ^ (time >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // The value is printed under the label valueMapStr, which differs from its JSON key,
        // value.
        return "Event{" +
                "id='" + id + '\'' +
                ", valueMapStr='" + value + '\'' +
                ", time=" + time +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                '}';
    }
}
