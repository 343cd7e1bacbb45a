/*
 * Describes one banner of a pilot album: its id, the owning pilot album's id, two images, an
 * issue/expiry window as raw strings and a status. Jackson fills it from JSON. As a Parcelable it
 * is written field by field and rebuilt by the Parcel constructor in the same order. PilotAlbumExt
 * uses that path when it parcels its banner list.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 推广相册的横幅; status -1 closed, 0 shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PilotBanner implements Parcelable {
    /**
     * The creator PilotAlbumExt passes to readTypedList when it rebuilds its banners.
     */
    public static final Parcelable.Creator<PilotBanner> CREATOR = new PilotBannerCreator();

    @JsonProperty("pilot_banner_id")
    private String pilotBannerId;
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    /**
     * image and banner are both Image and come from different JSON keys. Because they share a
     * type, swapping their read order would swap the two pictures without any error.
     */
    @JsonProperty("image")
    private Image image;
    @JsonProperty("banner")
    private Image banner;
    /**
     * issueAt and expireAt are kept as the server's strings; nothing here compares them with the
     * current time.
     */
    @JsonProperty("issue_at")
    private String issueAt;
    @JsonProperty("expire_at")
    private String expireAt;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("status")
    private int status;

    public PilotBanner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads back in write order: the two ids, image, banner, the three time strings, then status.
     */
    PilotBanner(Parcel in) {
        this();
        pilotBannerId = in.readString();
        pilotAlbumId = in.readString();
        image = in.readParcelable(Image.class.getClassLoader());
        // Read with Image's class loader like image; a null banner written by writeParcelable
        // comes back as null.
        banner = in.readParcelable(Image.class.getClassLoader());
        issueAt = in.readString();
        expireAt = in.readString();
        createTime = in.readString();
        // The int status comes last; moving it in only one of the two methods would shift every
        // later read.
        status = in.readInt();
    }

    public String getPilotBannerId() {
        return pilotBannerId;
    }

    public void setPilotBannerId(String pilotBannerId) {
        this.pilotBannerId = pilotBannerId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getBanner() {
        return banner;
    }

    public void setBanner(Image banner) {
        this.banner = banner;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public void setIssueAt(String issueAt) {
        this.issueAt = issueAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pilotBannerId);
        dest.writeString(pilotAlbumId);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(banner, flags);
        dest.writeString(issueAt);
        dest.writeString(expireAt);
        dest.writeString(createTime);
        dest.writeInt(status);
    }
}
