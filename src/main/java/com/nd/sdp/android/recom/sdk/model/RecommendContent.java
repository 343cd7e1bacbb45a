/*
 * Describes one recommended item in a list: cover image URL, id, title and user count, plus a type
 * tag.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RecommendContent implements Serializable {

    //封面地址
    @JsonProperty("cover_url")
    private String coverUrl;
    private String customType;
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    //学习人数
    @JsonProperty("user_count")
    private long userCount;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCustomType() {
        return customType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stays 0 when the user_count key is absent.
     */
    public long getUserCount() {
        return userCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
