/*
 * Records one error, made of an int type, a message, a time and an app version. It maps these to
 * and from JSON under the keys type, msg, time and app_ver. The two static helpers produce text of
 * at most MAX_ERROR_LEN characters for use as a message. readJson and toJson follow the same
 * fill-and-return pattern as the other records.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo2
        implements JsonRecord
{
    private int type;
    private String msg;
    private long time;
    private String appVer;

    /**
     * The upper bound, in chars, on the text returned by stackTraceOf and truncate.
     */
    private static final int MAX_ERROR_LEN = 255;

    /**
     * Returns the Android stack trace text of throwable cut to its first 255 chars, or null for a
     * null throwable. For example, a 300-char trace comes back as chars 0 to 254.
     */
    public static String stackTraceOf(Throwable throwable)
    {
        String ret = null;
        if (throwable != null)
        {
            ret = android.util.Log.getStackTraceString(throwable);
            if (ret.length() > MAX_ERROR_LEN)
            {
                ret = ret.substring(0, MAX_ERROR_LEN);
            }
        }
        return ret;
    }

    /**
     * Returns message unchanged when it has 255 chars or fewer, and otherwise its first 255 chars.
     * A null message stays null.
     */
    public static String truncate(String message)
    {
        String ret = null;
        if (message != null)
        {
            ret = message;
            if (ret.length() > MAX_ERROR_LEN)
            {
                ret = ret.substring(0, MAX_ERROR_LEN);
            }
        }
        return ret;
    }

    public ErrorInfo2()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public int getType()
    {
        return type;
    }

    @Override
    public ErrorInfo2 readJson(JSONObject json)
    {
        // Returns null only for a null argument. Absent keys give a type of 0, a time of 0 and
        // null strings.
        ErrorInfo2 ret = null;
        if (json != null)
        {
            ret = this;
            this.type = json.optInt("type");
            this.msg = json.optString("msg", null);
            this.time = json.optLong("time");
            this.appVer = json.optString("app_ver", null);
        }
        return ret;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }

    public long getTime()
    {
        return time;
    }

    public String getAppVer()
    {
        return appVer;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject ret = null;
        try
        {
            ret = new JSONObject();
            // putOpt leaves out a null msg or appVer, and readJson reads either back as null. type
            // and time are always written.
            ret.putOpt("type", type);
            ret.putOpt("msg", msg);
            ret.putOpt("time", time);
            ret.putOpt("app_ver", appVer);
        }
        catch (JSONException e)
        {
            // The null result makes CollectedData.writeList drop this error from the serialized
            // list.
            AtlasLog.error("Encode error failed", e);
            ret = null;
        }
        return ret;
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
            ErrorInfo2 other = (ErrorInfo2)obj;
            // Equality needs the same type, time, app version and message.
            ret = (type == other.type
                    && time == other.time
                    && (appVer != null ? appVer.equals(other.appVer) : other.appVer == null)
                    && (msg != null ? msg.equals(other.msg) : other.msg == null));
        }
        return ret;
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal errors hash alike.
        int result = type;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (int)(time ^ (time >>> 32));
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "Error{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", appVer='" + appVer + '\'' +
                '}';
    }
}
