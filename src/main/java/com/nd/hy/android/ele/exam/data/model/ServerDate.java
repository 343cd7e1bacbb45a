/*
 * Jackson-mapped holder for the server_time value, kept as an unparsed string; unknown fields are
 * ignored.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 服务器时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerDate implements Serializable {

    /**
     * The field named date is read from the JSON key server_time.
     */
    @JsonProperty("server_time")
    private String date;

    public ServerDate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
