package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The id the server answers when a conference is created or left. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceId implements Serializable {
    private String conference_id;

    public ConferenceId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }
}
