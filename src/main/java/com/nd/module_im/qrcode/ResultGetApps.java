/*
 * Jackson-bound result of the channel apps request; unknown JSON fields are ignored and each known
 * field is read by its snake_case name.
 */
package com.nd.module_im.qrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetApps {
    // {"errno": 0, "app_id": "xxx", "app_name": "xxx",  "icon": "http://xxx", "message":
    // "ok","channel_id": "dadf"}
    @JsonProperty("errno")
    private String errno;

    @JsonProperty("app_id")
    private String app_id;

    @JsonProperty("app_name")
    private String app_name;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("message")
    private String message;

    @JsonProperty("channel_id")
    private String channel_id;

    public ResultGetApps() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns true when the request failed, meaning errno is anything other than "0". errno must
     * be present, because a missing one leaves the field null and this call throws.
     */
    public boolean isErrno() {
        return !errno.equals("0");
    }

}
