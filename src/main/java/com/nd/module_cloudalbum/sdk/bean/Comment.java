/*
 * Holds one photo comment as five strings (id, author, time, photo id, text). Jackson fills it by
 * JSON key and ignores unknown keys. writeToParcel writes the five strings in field order, and
 * rebuilding from a Parcel is left to CommentCreator, which must read them back in that same
 * order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment implements Parcelable {
    /**
     * Android looks this field up by name when it rebuilds a Comment from a Parcel.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();

    /**
     * The fields are package-private, so other classes in this package can reach them without the
     * getters.
     */
    @JsonProperty("comment_id")
    String commentId;
    @JsonProperty("author")
    String author;
    @JsonProperty("create_time")
    String createTime;
    @JsonProperty("photo_id")
    String photoId;
    @JsonProperty("description")
    String description;

    public Comment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence has to be matched by CommentCreator's reads, or the strings
        // land in the wrong fields.
        dest.writeString(commentId);
        dest.writeString(author);
        dest.writeString(createTime);
        dest.writeString(photoId);
        dest.writeString(description);
    }
}
