/*
 * DBFlow model for the play URLs of one file variant, filled from JSON and saved in the video_url
 * table by VideoFileUrl_Adapter. Only audioIndex, quality, type and urls come from JSON; id and
 * videoId are @JsonIgnore, so parsing leaves them at 0 and null.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class VideoFileUrl extends BaseModel {

    @JsonProperty
    private Integer audioIndex;

    /**
     * Auto-increment key in column _id; 0 means unsaved, and the adapter's exists() returns false
     * for any id not above 0.
     */
    @JsonIgnore
    private long id;

    @JsonProperty
    private Integer quality;

    @JsonProperty
    private Integer type;

    /**
     * Stored as one TEXT column through StringListConverter, and a null list is written as NULL.
     */
    @JsonProperty
    private List<String> urls;

    /**
     * Saved in the video_id column; JSON never fills it.
     */
    @JsonIgnore
    private String videoId;

    public VideoFileUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public long getId() {
        return id;
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
