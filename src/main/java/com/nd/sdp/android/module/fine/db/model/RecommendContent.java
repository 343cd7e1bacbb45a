/*
 * Holds one recommended item as Jackson reads it from JSON and as it is stored in a list through
 * RecommendContentConverter. The annotated fields map snake_case JSON keys such as cover_url and
 * user_count to camelCase fields. It is Serializable, so instances can also be passed whole
 * through Java serialization.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RecommendContent implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Unlike the other fields, customType has no JsonProperty, so Jackson matches it through its
     * getter and setter under the key customType.
     */
    private String customType;

    /**
     * userCount is a primitive long, so a JSON object without user_count leaves it at 0 rather
     * than null.
     */
    @JsonProperty("user_count")
    private long userCount;

    public RecommendContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
