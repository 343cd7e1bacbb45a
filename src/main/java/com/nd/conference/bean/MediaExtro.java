package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Extra info of a call record: the session and conference it belongs to. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaExtro implements Serializable {
    public String sessionid;
    public int conference_id;
    public String name;

    public MediaExtro() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
