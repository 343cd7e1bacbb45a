package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/** The answers of an enrolment form, sent to create or update the user's form. */
public class UserEnrollFormParam implements Serializable {
    @JsonProperty("settings")
    private Map<String, Object> settings;

    public UserEnrollFormParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }
}
