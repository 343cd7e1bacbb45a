/*
 * Holds one album's counters as four longs keyed by album id. Jackson fills them from the server's
 * JSON, and a Parcel copies them between components. The Parcel constructor reads the id and then
 * the photo, like, comment and download counts, in the order writeToParcel writes them.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相册的互动计数: photos, likes, comments, downloads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumInteraction implements Parcelable {
    /**
     * Android finds this field by name when it rebuilds an AlbumInteraction from a Parcel.
     */
    public static final Parcelable.Creator<AlbumInteraction> CREATOR = new AlbumInteractionCreator();

    @JsonProperty("album_id")
    private String albumId;
    /**
     * The counters are primitive longs, so a key missing from the JSON leaves 0 rather than null.
     */
    @JsonProperty("photo")
    private long photo;
    @JsonProperty("like")
    private long like;
    @JsonProperty("comment")
    private long comment;
    @JsonProperty("download")
    private long download;

    public AlbumInteraction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must follow writeToParcel's order. All four counters are longs and nothing checks which is
     * which, so swapping two reads would silently trade, for example, the like and comment counts.
     */
    AlbumInteraction(Parcel in) {
        this();
        albumId = in.readString();
        photo = in.readLong();
        like = in.readLong();
        comment = in.readLong();
        download = in.readLong();
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public long getPhoto() {
        return photo;
    }

    public void setPhoto(long photo) {
        this.photo = photo;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id goes first as a String, then the four longs; the Parcel constructor mirrors this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeLong(photo);
        dest.writeLong(like);
        dest.writeLong(comment);
        dest.writeLong(download);
    }
}
