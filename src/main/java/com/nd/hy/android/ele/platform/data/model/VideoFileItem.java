/*
 * Jackson-mapped description of one media file variant, covering its audio track index, language
 * and title, duration, quality and type, each bound to the JSON key matching its field name.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class VideoFileItem {

    /**
     * Plain int codes 1, 2 and 3; comparing them with getType() unboxes the Integer and throws
     * NullPointerException if type was absent from the JSON.
     */
    public static final int TYPE_FLASH = 1;

    public static final int TYPE_MP4 = 2;

    public static final int TYPE_MP3 = 3;


    @JsonProperty
    private Integer audioIndex;

    @JsonProperty
    private String audioLanguage;

    @JsonProperty
    private String audioTitle;

    /**
     * Boxed like audioIndex, quality and type, so a missing key yields null rather than 0.
     */
    @JsonProperty
    private Integer duration;

    @JsonProperty
    private Integer quality;

    @JsonProperty
    private Integer type;

    public VideoFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getType() {
        return type;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
