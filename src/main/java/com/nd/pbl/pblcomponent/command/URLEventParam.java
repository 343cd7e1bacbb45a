/*
 * Builds the JSON payload for an event report. Jackson writes it under the keys event_source,
 * params, uid and unique_no. The constructor fills every field from the global context: the org
 * name, the current user id, an id made from the time, the event type and the uid, and an empty
 * params map. Callers then add event-specific values with addParam. The string constants name the
 * event types this component reports.
 */
package com.nd.pbl.pblcomponent.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class URLEventParam {

    @JsonProperty("event_source")
    private String event_source;

    @JsonProperty("params")
    private Map<String, Object> params;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("unique_no")
    private String unique_no;

    // 添加每日完成的枚举
    public static final String EVENT_DAILY_COMPLETION = "addDailyCompletion";
    // 星签到的枚举
    public static final String EVENT_SIGN = "doSign";
    // 补签的枚举
    public static final String EVENT_RESIGN = "doSignFill";

    public URLEventParam(String eventType){
        setEvent_source(URLParam.getOrgName());
        setUid(String.valueOf(URLParam.getUserId()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());//日期格式
        // With eventType "doSign" and no logged-in user, the result is the formatted timestamp
        // followed by "-doSign-0". Two events of the same type for the same user in the same
        // millisecond would get the same unique_no.
        String unique_no = sdf.format(new Date()) + "-" + eventType + "-" + uid;
        setUnique_no(unique_no);
        setParams(new HashMap<String,Object>());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes into the map set by the constructor. If setParams(null) was called first, this throws
     * a NullPointerException.
     */
    public void addParam(final String key, final Object value){
        params.put(key, value);
    }

    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnique_no(String unique_no) {
        this.unique_no = unique_no;
    }

    public String getEvent_source() {
        return event_source;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUid() {
        return uid;
    }

    public String getUnique_no() {
        return unique_no;
    }
}
