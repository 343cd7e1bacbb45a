/*
 * Maps a JSON object with "upload" and "download" strings, written in that order and omitted when
 * null. Any other keys are collected by the any-setter and emitted again by the any-getter.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "upload",
    "download"
})
public class HostData {

    @JsonProperty("upload")
    private String upload;
    @JsonProperty("download")
    private String download;
    // Extra keys are stored by name, so a repeated key overwrites its earlier value, as
    // HashMap.put does.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public HostData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The returned map is the object's own, so entries put into it are serialized as extra
        // top-level keys.
        return this.additionalProperties;
    }

    @JsonProperty("download")
    public String getDownload() {
        return download;
    }

    @JsonProperty("upload")
    public String getUpload() {
        return upload;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("download")
    public void setDownload(String download) {
        this.download = download;
    }

    @JsonProperty("upload")
    public void setUpload(String upload) {
        this.upload = upload;
    }

}
