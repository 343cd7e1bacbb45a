/*
 * Jackson bean for a news item as the service sends it. @JsonProperty ties each private field to
 * its JSON key, and ignoreUnknown drops any other keys. NewsItemClickListener reads only getId,
 * which it uses to build the detail url. Absent fields stay null, or 0 for publishTime.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A news item: title, summary, thumbnail (CS dentry id), publish time in milliseconds and the
 * topics it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsDetail {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("publish_time")
    private long publishTime;
    /**
     * This is null when the JSON has no topics key, so callers must check before iterating.
     */
    @JsonProperty("topics")
    private List<String> topics;

    public NewsDetail() {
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
