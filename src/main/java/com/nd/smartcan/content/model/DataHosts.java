/*
 * Describes one group of hosts for Jackson binding: API and upload hosts as string lists and a
 * single DownloadHost. Setters fill each field when JSON is read, and getters supply it when JSON
 * is written. Unknown keys pass through a side map so they are not lost.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields are dropped from output; api, download and upload are written first, in that order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "api",
        "download",
        "upload"
})
public class DataHosts {

    // Starts as an empty list, so without a call to setApi the key is written as an empty array
    // rather than omitted.
    @JsonProperty("api")
    private List<String> api = new ArrayList<String>();
    @JsonProperty("download")
    private DownloadHost download;
    // Has the same empty default as api; passing null to setUpload makes the key disappear from
    // output.
    @JsonProperty("upload")
    private List<String> upload = new ArrayList<String>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public DataHosts() {
        // The condition is always false, so the print never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * @return
     *     The api
     */
    @JsonProperty("api")
    public List<String> getApi() {
        return api;
    }

    /**
     * 
     * @param api
     *     The api
     */
    @JsonProperty("api")
    public void setApi(List<String> api) {
        // Stores the caller's list itself, so later changes to that list show through getApi.
        this.api = api;
    }

    /**
     * 
     * @return
     *     The download
     */
    @JsonProperty("download")
    public DownloadHost getDownload() {
        return download;
    }

    /**
     * 
     * @param download
     *     The download
     */
    @JsonProperty("download")
    public void setDownload(DownloadHost download) {
        this.download = download;
    }

    /**
     * 
     * @return
     *     The upload
     */
    @JsonProperty("upload")
    public List<String> getUpload() {
        return upload;
    }

    /**
     * 
     * @param upload
     *     The upload
     */
    @JsonProperty("upload")
    public void setUpload(List<String> upload) {
        this.upload = upload;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called once for each unmatched JSON key; a repeated name keeps only the last value.
        this.additionalProperties.put(name, value);
    }

}
