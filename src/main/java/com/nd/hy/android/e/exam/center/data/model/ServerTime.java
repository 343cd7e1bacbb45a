/*
 * Holds the server_time string from JSON and converts it to epoch milliseconds on demand.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 服务器时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {

    @JsonProperty("server_time")
    private String serverTime;

    public ServerTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Server time in milliseconds; 0 when absent or unparsable.
     */
    public long getTime() {
        if (serverTime == null) {
            return 0;
        }
        try {
            // The regex strips the colon from a trailing offset, turning +08:00 into +0800, which
            // is the form the Z pattern letter parses. Input must include millis and an offset, or
            // the parse fails and the method returns 0. Locale.US keeps the digit parsing fixed.
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                    .parse(serverTime.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2")).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
