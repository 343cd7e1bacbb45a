package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.io.Serializable;

/** The call records addressed to this user, with the server time. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaRecordRsp implements Serializable {
    public String cur_time;
    public ArrayList<Mediarecords.Mediarecord> items;

    public MediaRecordRsp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
