/*
 * Turns an IM event map into a typed record. parseFromEvent takes the JSON text from the map's
 * "extras" entry, or from "content" when extras is missing or blank, and binds it through the
 * Jackson annotations. It then keeps the raw text and parses the nested "body" string into a map.
 * Fields marked JsonIgnore are never read from the JSON and are filled only by parseFromEvent.
 */
package com.nd.pbl.pblcomponent.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * im event.extras or content json object changed to this object
 */
public class LifeImEventInfo implements Serializable {

    @JsonProperty("event_addr")
    private String event_addr;
    @JsonProperty("display_type")
    private String display_type;
    @JsonProperty("event_type")
    private String event_type;
    /**
     * The "body" value arrives as JSON text; it is kept raw here, and its parsed form goes into
     * the body map.
     */
    @JsonProperty("body")
    private String bodyString;
    @JsonIgnore
    private String jsonString;
    @JsonIgnore
    private HashMap<String, Object> body;

    @JsonProperty("task_msg")
    private String task_msg;

    public LifeImEventInfo() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LifeImEventInfo parseFromEvent(Map map) {
        // String.valueOf turns a missing key into the text "null", so the checks below also treat
        // a literal "null" value as absent.
        String json = String.valueOf(map.get("extras"));
        if ("null".equals(json) || json.trim().isEmpty()) {
            json = String.valueOf(map.get("content"));
        }
        // When both entries are absent or blank, nothing is parsed and the method returns null.
        if (!"null".equals(json) && !json.trim().isEmpty()) {
            try {
                LifeImEventInfo lifeImEventInfo = JsonUtils.json2pojo(json, LifeImEventInfo.class);
                if (lifeImEventInfo != null) {
                    lifeImEventInfo.setJsonString(json);
                    if (lifeImEventInfo.getBodyString() != null && lifeImEventInfo.getBodyString().trim().length() > 0) {
                        // If the body text is not valid JSON, the IOException is caught below and
                        // the whole result becomes null, even though the outer object parsed.
                        lifeImEventInfo.setBody(JsonUtils.json2pojo(lifeImEventInfo.getBodyString(), HashMap.class));
                    }
                }
                return lifeImEventInfo;
            } catch (IOException e) {
                // On a parse failure the stack trace is printed and control falls through to
                // return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    public HashMap<String, Object> getBody() {
        return body;
    }

    public String getBodyString() {
        return bodyString;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getEvent_addr() {
        return event_addr;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getTask_msg() {
        return task_msg;
    }

    public void setBody(HashMap<String, Object> body) {
        this.body = body;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setEvent_addr(String event_addr) {
        this.event_addr = event_addr;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setTask_msg(String task_msg) {
        this.task_msg = task_msg;
    }
}
