/*
 * Jackson maps the JSON keys id, title, summary and publish_time onto the private fields through
 * @JsonProperty, and ignoreUnknown drops any other keys. A missing publish_time leaves publishTime
 * at 0, and missing text fields stay null.
 */
package com.nd.social.component.news.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A news post pushed to the app: id, title, summary and publish time (ms).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsPost {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("publish_time")
    private long publishTime;

    public NewsPost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
