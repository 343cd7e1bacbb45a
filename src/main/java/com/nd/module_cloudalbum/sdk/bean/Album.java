/*
 * Holds one album as the server's JSON describes it, plus three client-only fields (photo count,
 * local sync path, upgrade flag) and a free tag, and carries it between Android components as a
 * Parcel. Jackson fills the annotated fields by key and skips unknown keys, while the @JsonIgnore
 * fields never go to or come from JSON. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, with the cover Image nested as its own Parcelable. The cover can
 * also be set from a bare local path, which builds a minimal Image.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相册. category: 0 local, 1 cloud, 2 owner albums, 3 personal (portrait), 4 pilot, 5 business; tag is a free marker the list loaders set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Album implements Parcelable {
    /**
     * Android looks up this public static field by name when it rebuilds an Album from a Parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Album> CREATOR = new AlbumCreator();

    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("principal_id")
    private String principalId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("catalog_id")
    private String catalogId;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("category")
    private int category;
    @JsonProperty("cover_type")
    private int coverType;
    @JsonProperty("template_album_id")
    private String templateAlbumId;
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    @JsonProperty("sort")
    private int sort;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("ver")
    private String ver;
    /**
     * Client-only: it never comes from JSON, but it does travel through the Parcel as a long, so a
     * count set before a hand-off survives it.
     */
    @JsonIgnore
    private long photosNum;
    @JsonIgnore
    private String syncLocalPath;
    @JsonIgnore
    private boolean hasUpgrade;
    /**
     * Public and skipped by both JSON and the Parcel, so a tag set before parcelling is null in
     * the copy rebuilt on the other side.
     */
    @JsonIgnore
    public Object tag;

    public Album() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field has to go in at
     * the same position on both sides, or every later value lands in the wrong field.
     */
    Album(Parcel in) {
        this();
        albumId = in.readString();
        principalId = in.readString();
        userId = in.readString();
        catalogId = in.readString();
        // Image's class loader is passed so the nested Parcelable can be resolved; a cover written
        // as null comes back as null.
        image = in.readParcelable(Image.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        // category and coverType travel as plain ints, so the numeric codes keep their exact
        // values.
        category = in.readInt();
        coverType = in.readInt();
        templateAlbumId = in.readString();
        pilotAlbumId = in.readString();
        sort = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        ver = in.readString();
        photosNum = in.readLong();
        syncLocalPath = in.readString();
        // The boolean travels as a byte, written as 1 for true and 0 for false; on reading, any
        // non-zero byte counts as true.
        hasUpgrade = in.readByte() != 0;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getTemplateAlbumId() {
        return templateAlbumId;
    }

    public void setTemplateAlbumId(String templateAlbumId) {
        this.templateAlbumId = templateAlbumId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @JsonIgnore
    public long getPhotosNum() {
        return photosNum;
    }

    @JsonIgnore
    public void setPhotosNum(long photosNum) {
        this.photosNum = photosNum;
    }

    @JsonIgnore
    public String getSyncLocalPath() {
        return syncLocalPath;
    }

    @JsonIgnore
    public void setSyncLocalPath(String syncLocalPath) {
        this.syncLocalPath = syncLocalPath;
    }

    @JsonIgnore
    public boolean isHasUpgrade() {
        return hasUpgrade;
    }

    @JsonIgnore
    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    /**
     * Sets the cover from a local file path, the form the sync tables hand back.
     */
    @JsonIgnore
    public void setImage(String localPath) {
        // A null or empty path clears the cover instead of leaving the old one. Otherwise a path
        // such as "/sdcard/a.jpg" becomes both src and syncLocalPath of a new Image; its width,
        // height and size stay 0, and its mime and md5 stay null.
        if (TextUtils.isEmpty(localPath)) {
            this.image = null;
            return;
        }
        Image cover = new Image();
        cover.setSrc(localPath);
        cover.setSyncLocalPath(localPath);
        this.image = cover;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads back; tag is left out on
        // purpose, so it never crosses.
        dest.writeString(albumId);
        dest.writeString(principalId);
        dest.writeString(userId);
        dest.writeString(catalogId);
        dest.writeParcelable(image, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(category);
        dest.writeInt(coverType);
        dest.writeString(templateAlbumId);
        dest.writeString(pilotAlbumId);
        dest.writeInt(sort);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(ver);
        dest.writeLong(photosNum);
        dest.writeString(syncLocalPath);
        dest.writeByte((byte) (hasUpgrade ? 1 : 0));
    }
}
