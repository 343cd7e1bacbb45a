/*
 * One like record from the server: the uri string of whoever liked and the creation time as a raw
 * string. It is bound by Jackson only and is not Parcelable.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 赞
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Praise {

    /**
     * Kept exactly as the JSON sends it.
     */
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("create_time")
    private String createTime;

    public Praise() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
