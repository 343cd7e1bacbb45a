/*
 * Holds one photo record as the server's JSON names it: ids for the photo, principal, user and
 * album, its Image, title, description, creation time and version. It travels between Android
 * components as a Parcel. Jackson fills the fields by key and skips unknown ones, and the Parcel
 * constructor must read them in writeToParcel's order. CloudAlbumService sends and receives this
 * type for photo creation and update.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Parcelable {
    /**
     * Android looks this field up by name when it rebuilds a Photo from a Parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new PhotoCreator();

    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("principal_id")
    private String principalId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("create_time")
    private String createTime;
    /**
     * Stored as a String, unlike the Long entries in AlbumVersions, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("ver")
    private String ver;

    public Photo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Mirrors writeToParcel: four id strings, the nested Image, then four strings. Adding a field
     * means adding it at the same position on both sides.
     */
    Photo(Parcel in) {
        this();
        photoId = in.readString();
        principalId = in.readString();
        userId = in.readString();
        albumId = in.readString();
        // A null image written by writeParcelable comes back as null; a present one is rebuilt
        // through Image's CREATOR.
        image = in.readParcelable(Image.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        createTime = in.readString();
        ver = in.readString();
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is what the Parcel constructor reads; the image sits between albumId and
        // title.
        dest.writeString(photoId);
        dest.writeString(principalId);
        dest.writeString(userId);
        dest.writeString(albumId);
        dest.writeParcelable(image, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(createTime);
        dest.writeString(ver);
    }
}
