/*
 * Bundles a photo with its interaction record and a comment list under the JSON keys "photo",
 * "interaction" and "comment". writeToParcel puts all three into one Parcel using three different
 * encodings: the photo as a Parcelable, the interaction through Java serialization, and the
 * comments as a typed list.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片及其互动与最新评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoExt implements Parcelable {
    public static final Parcelable.Creator<PhotoExt> CREATOR = new PhotoExtCreator();

    @JsonProperty("photo")
    Photo photo;
    @JsonProperty("interaction")
    PhotoInteraction interaction;
    /**
     * Named in the singular in both JSON and Java, though it holds a list; it stays null when the
     * JSON has no "comment" key.
     */
    @JsonProperty("comment")
    List<Comment> comment;

    public PhotoExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public PhotoInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(PhotoInteraction interaction) {
        this.interaction = interaction;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever rebuilds a PhotoExt from this Parcel must read, in this order, a Parcelable, a
        // Serializable, and a typed list using Comment's CREATOR.
        dest.writeParcelable(photo, flags);
        dest.writeSerializable(interaction);
        dest.writeTypedList(comment);
    }
}
