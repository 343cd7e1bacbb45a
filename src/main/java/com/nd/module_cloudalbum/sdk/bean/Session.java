package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 内容服务上传会话: the session id and the folder path uploads go to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {
    @JsonProperty("session")
    public String strUUID;
    @JsonProperty("path")
    public String path;
    @JsonProperty("expire_at")
    public long expireAt;

    public Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
