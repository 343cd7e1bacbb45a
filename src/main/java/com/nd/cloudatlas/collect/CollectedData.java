/*
 * Holds the user data collected on the device as five record lists plus a last UI modification
 * time, and converts the whole set to and from one JSON object. serialize writes each non-empty
 * list under its own key through each record's toJson. parse rebuilds the lists by creating each
 * record type through its public no-argument constructor and calling readJson on it. merge folds
 * another instance into this one, deduplicating sessions by id and start and appending every other
 * record. The getters hand out the live lists, so a caller that changes one changes this object.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;
import com.nd.cloudatlas.utils.ErrorHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集到的用户数据
 *
 */
public final class CollectedData
{
    /**
     * Defaults to the construction time. parse overwrites it with the stored value, or with 0 when
     * the key is absent.
     */
    private long lastUiModifyTime = System.currentTimeMillis();
    /**
     * Each list starts empty and is only ever assigned here, so hasData can call isEmpty without a
     * null check.
     */
    private LinkedList<LoginHistory> loginHisList = new LinkedList<LoginHistory>();
    private LinkedList<SessionInfo> sessionList = new LinkedList<SessionInfo>();
    private LinkedList<EventInfo2> eventList = new LinkedList<EventInfo2>();
    private LinkedList<ErrorInfo2> errorList = new LinkedList<ErrorInfo2>();
    private LinkedList<DeviceInfo> deviceList = new LinkedList<DeviceInfo>();

    public CollectedData()
    {
        // Boolean.FALSE unboxes to false, so this branch never runs. It only places a reference to
        // Hack in the constructor, and each record class below repeats the pattern.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从JSON对象还原
     * @param json JSON字符串
     * @return 成功时返回对象，失败时返回null
     */
    public static CollectedData parse(String json)
    {
        CollectedData ret = null;
        try
        {
            // Null or blank input gives null with no logging or error report, unlike a parse
            // failure.
            if (json != null && !json.trim().isEmpty())
            {
                JSONObject jsonObject = new JSONObject(json);
                ret = new CollectedData();
                ret.lastUiModifyTime = jsonObject.optLong("last_ui_mod_time");
                // Any exception from readList aborts the whole restore, including a record class
                // without a public no-argument constructor. The catch below then throws away the
                // partly filled object and returns null.
                readList(jsonObject, ret.sessionList, "sessionList", SessionInfo.class);
                readList(jsonObject, ret.loginHisList, "loginHisList", LoginHistory.class);
                readList(jsonObject, ret.eventList, "eventList", EventInfo2.class);
                readList(jsonObject, ret.errorList, "errorList", ErrorInfo2.class);
                readList(jsonObject, ret.deviceList, "deviceList", DeviceInfo.class);
            }
        }
        catch (Exception e)
        {
            ret = null;
            AtlasLog.error("Restore data failed", e);
            ErrorHelper.reportError(16);
        }
        return ret;
    }

    /**
     * Finds the stored session with the same id and the same start time by a linear scan, or
     * returns null. The argument's id must be non-null, which merge checks before calling. A
     * stored session with a null id never matches.
     */
    private SessionInfo findSession(SessionInfo session)
    {
        SessionInfo ret = null;
        for (SessionInfo current : sessionList)
        {
            if (session.getId().equals(current.getId()) && session.getStart() == current.getStart())
            {
                ret = current;
                break;
            }
        }
        return ret;
    }

    /**
     * 序列化为JSON
     */
    public static String serialize(CollectedData saveData)
    {
        String ret = null;
        if (saveData != null)
        {
            try
            {
                // The keys match the ones parse reads, so the output can be passed back to parse.
                JSONObject json = new JSONObject();
                json.put("last_ui_mod_time", saveData.lastUiModifyTime);
                writeList(saveData.sessionList, "sessionList", json);
                writeList(saveData.loginHisList, "loginHisList", json);
                writeList(saveData.eventList, "eventList", json);
                writeList(saveData.errorList, "errorList", json);
                writeList(saveData.deviceList, "deviceList", json);
                // An instance whose lists are all empty serializes to the time key alone, for
                // example {"last_ui_mod_time":0}.
                ret = json.toString();
            }
            catch (JSONException e)
            {
                AtlasLog.error("Encode data failed", e);
                ErrorHelper.reportError(17);
            }
        }
        return ret;
    }

    /**
     * Writes the records as a JSON array under name and skips any record whose toJson returns
     * null. The key is left out when the list is null or empty, or when no record yields an
     * object. parse reads a missing key back as an empty list.
     */
    private static void writeList(List<? extends JsonRecord> logList, String name, JSONObject json) throws JSONException
    {
        if (logList != null && !logList.isEmpty())
        {
            JSONArray ja = new JSONArray();
            for (JsonRecord info : logList)
            {
                JSONObject object = info.toJson();
                if (object != null)
                {
                    ja.put(object);
                }
            }
            if (ja.length() > 0)
            {
                json.put(name, ja);
            }
        }
    }

    /**
     * Appends one record for each JSON object in the array under key, built by reflection from
     * type's public no-argument constructor. Entries that are not objects are skipped, and so are
     * records whose readJson returns null. type must implement JsonRecord, or the cast throws a
     * ClassCastException, which parse catches.
     */
    private static <T> void readList(JSONObject json, List<T> items, String key, Class<T> type)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
        if (json != null)
        {
            JSONArray itemArray = json.optJSONArray(key);
            if (itemArray != null && itemArray.length() > 0)
            {
                for (int index = 0; index < itemArray.length(); ++index)
                {
                    JSONObject item = itemArray.optJSONObject(index);
                    if (item != null)
                    {
                        T valueList = type.getConstructor().newInstance();
                        // readJson fills the new instance and returns it, or returns null. The
                        // result is cast back to T without a check.
                        valueList = (T) ((JsonRecord) valueList).readJson(item);
                        if (valueList != null)
                        {
                            items.add(valueList);
                        }
                    }
                }
            }
        }
    }

    public long getLastUiModifyTime()
    {
        return lastUiModifyTime;
    }

    public void setLastUiModifyTime(long lastUiModifyTime)
    {
        this.lastUiModifyTime = lastUiModifyTime;
    }

    public LinkedList<LoginHistory> getLoginHisList()
    {
        return loginHisList;
    }

    /**
     * Adds addVal's records to this instance by reference and leaves lastUiModifyTime unchanged.
     * Sessions are matched by id and start. All other lists are appended as they are, so merging
     * the same data twice duplicates those records.
     */
    public void merge(CollectedData addVal)
    {
        if (addVal != null)
        {
            if (addVal.getSessionList() != null)
            {
                for (SessionInfo session : addVal.getSessionList())
                {
                    // Sessions without an id are dropped, because findSession needs a non-null id.
                    if (session != null && session.getId() != null)
                    {
                        SessionInfo found = findSession(session);
                        if (found == null)
                        {
                            sessionList.add(session);
                        }
                        else
                        {
                            // 同一session取结束时间较晚的
                            if (session.getEnd() > found.getEnd())
                            {
                                // Removing and re-adding moves the newer copy to the end of the
                                // list. For example, with a stored session (id a, start 100, end
                                // 200) and an incoming (a, 100, 250), only the incoming one is
                                // kept. An incoming end of 150 or 200 keeps the stored one.
                                sessionList.remove(found);
                                sessionList.add(session);
                            }
                        }
                    }
                }
            }

            if (addVal.getLoginHisList() != null)
            {
                loginHisList.addAll(addVal.getLoginHisList());
            }

            if (addVal.getEventList() != null)
            {
                eventList.addAll(addVal.getEventList());
            }

            if (addVal.getErrorList() != null)
            {
                errorList.addAll(addVal.getErrorList());
            }

            if (addVal.getDeviceList() != null)
            {
                deviceList.addAll(addVal.getDeviceList());
            }
        }
    }

    public LinkedList<SessionInfo> getSessionList()
    {
        return sessionList;
    }

    public LinkedList<EventInfo2> getEventList()
    {
        return eventList;
    }

    public LinkedList<ErrorInfo2> getErrorList()
    {
        return errorList;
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
            CollectedData other = (CollectedData) obj;
            // The comparison depends on order, because LinkedList equality compares elements
            // pairwise. The same records merged in a different order are unequal.
            ret = (lastUiModifyTime == other.lastUiModifyTime
                    && (sessionList != null ? sessionList.equals(other.sessionList) : other.sessionList == null)
                    && (loginHisList != null ? loginHisList.equals(other.loginHisList) : other.loginHisList == null)
                    && (eventList != null ? eventList.equals(other.eventList) : other.eventList == null)
                    && (deviceList != null ? deviceList.equals(other.deviceList) : other.deviceList == null)
                    && (errorList != null ? errorList.equals(other.errorList) : other.errorList == null));
        }
        return ret;
    }

    public LinkedList<DeviceInfo> getDeviceList()
    {
        return deviceList;
    }

    /**
     * 是否有信息
     */
    public boolean hasData()
    {
        // lastUiModifyTime is ignored here. A single record in any of the five lists counts as
        // data.
        return !loginHisList.isEmpty() || !sessionList.isEmpty() || !eventList.isEmpty() || !errorList.isEmpty()
                || !deviceList.isEmpty();
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit time into an int by XOR-ing its high and low halves, then mixes in each
        // list's hash with the factor 31.
        int result = (int) (lastUiModifyTime ^ (lastUiModifyTime >>> 32));
        result = 31 * result + (sessionList != null ? sessionList.hashCode() : 0);
        result = 31 * result + (loginHisList != null ? loginHisList.hashCode() : 0);
        result = 31 * result + (eventList != null ? eventList.hashCode() : 0);
        result = 31 * result + (errorList != null ? errorList.hashCode() : 0);
        result = 31 * result + (deviceList != null ? deviceList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "CollectedData{" +
                "lastUiModifyTime=" + lastUiModifyTime +
                ", sessionList=" + sessionList +
                ", loginHisList=" + loginHisList +
                ", eventList=" + eventList +
                ", errorList=" + errorList +
                ", deviceList=" + deviceList +
                '}';
    }
}
