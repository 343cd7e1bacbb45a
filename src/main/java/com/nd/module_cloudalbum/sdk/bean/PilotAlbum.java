/*
 * Describes one promoted album of an organisation: id, title, description, cover image and raw
 * time strings. Jackson fills it from the server's JSON. It also travels between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added at the same place in the other.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 推广相册
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PilotAlbum implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a PilotAlbum
     * from a Parcel.
     */
    public static final Parcelable.Creator<PilotAlbum> CREATOR = new PilotAlbumCreator();

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    @JsonProperty("org_id")
    private String orgId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("image")
    private Image image;
    /**
     * Both times are kept as the server's strings, and nothing here parses them.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;

    public PilotAlbum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calls this() first so the default constructor's body also runs for parcelled copies, then
     * reads the fields back in the order written at 185–191.
     */
    PilotAlbum(Parcel in) {
        this();
        pilotAlbumId = in.readString();
        orgId = in.readString();
        title = in.readString();
        description = in.readString();
        // The nested Image needs its own class loader to be found. A null image written by
        // writeParcelable comes back as null.
        image = in.readParcelable(Image.class.getClassLoader());
        createTime = in.readString();
        updateTime = in.readString();
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: id, org, title, description, image, create time, update
        // time.
        dest.writeString(pilotAlbumId);
        dest.writeString(orgId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(image, flags);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }
}
