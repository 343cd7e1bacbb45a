/*
 * Carries one call record report as public fields that Jackson writes as the request body. Unknown
 * properties are ignored when reading.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Body of a call record report. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateCallParaInfo implements Serializable {
    public int conference_id;
    public String from_user;
    public String to_user;
    public int from_device;
    public int to_device;
    public int type;
    /**
     * A long, unlike the int fields around it.
     */
    public long duration;
    public int reason;

    public UpdateCallParaInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
