/*
 * One entry of a user's conference list: the Conference itself plus operation time, result and
 * type codes. Each field is bound to its JSON key by @JsonProperty, and the class is the element
 * type of the items list in MyConferenceDatas.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MyConferenceBean {
    @JsonProperty("conference")
    private Conference conference;
    /**
     * Operation time is kept as the raw string from the JSON, not parsed into a date.
     */
    @JsonProperty("operation_time")
    private String operation_time;
    @JsonProperty("result")
    private int result;
    @JsonProperty("type")
    private int type;

    public MyConferenceBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Conference getConference() {
        return conference;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

}
