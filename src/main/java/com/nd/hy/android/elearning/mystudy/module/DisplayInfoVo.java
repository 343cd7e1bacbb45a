/*
 * Display data parsed by Jackson from title, cover_url, description and extra, with unknown keys
 * skipped. The three text fields have getters and setters. extra is read-only and holds whatever
 * JSON object the server sends, as Jackson's generic map, list and scalar values.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * How a study unit or enrolment is shown: title, cover and description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayInfoVo implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("description")
    private String description;
    /**
     * No setter, so Jackson fills it through the field annotation. getExtra returns this same map,
     * or null when the key was absent, and changes made by callers show in this object.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public DisplayInfoVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
