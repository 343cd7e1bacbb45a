/*
 * Holds one photo's interaction counts, filled by Jackson from the snake_case JSON keys on the
 * fields; unknown keys are skipped. It is Serializable, so instances can be written with Java
 * serialization and read back while the class stays compatible.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 图片的互动计数; liked is 1 when the current user likes the photo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoInteraction implements Serializable {
    /**
     * Fixed stream version: changing it makes instances serialized earlier fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("photo_id")
    private String photoId;
    /**
     * The three counters (like, comment, download) are longs, so large server totals do not
     * overflow an int.
     */
    @JsonProperty("like")
    private long like;
    /**
     * An int flag rather than a boolean, bound straight from the JSON number.
     */
    @JsonProperty("liked")
    private int liked;
    @JsonProperty("comment")
    private long comment;
    @JsonProperty("download")
    private long download;

    public PhotoInteraction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

}
