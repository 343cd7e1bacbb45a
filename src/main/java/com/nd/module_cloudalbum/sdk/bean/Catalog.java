/*
 * Holds one album catalog as the server's JSON gives it: snake_case Java names mirroring the JSON
 * keys, a numeric id, and a nested cover Image. Jackson fills it by key and skips unknown keys. A
 * Parcel carries it between components, with the Parcel constructor reading fields in
 * writeToParcel's order. The cover can also be built from a bare local path.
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
 * 相册分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Catalog implements Parcelable {
    public static final Parcelable.Creator<Catalog> CREATOR = new CatalogCreator();

    /**
     * A primitive long, so a missing "catalog_id" key leaves 0.
     */
    @JsonProperty("catalog_id")
    private long catalog_id;
    @JsonProperty("principal_id")
    private String principal_id;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("sort")
    private int sort;
    @JsonProperty("create_time")
    private String create_time;

    public Catalog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Mirrors writeToParcel: a long id first, then the strings, the cover, an int sort and the
     * creation time. A mismatch on either side shifts every later field.
     */
    Catalog(Parcel in) {
        this();
        catalog_id = in.readLong();
        principal_id = in.readString();
        user_id = in.readString();
        // A null cover comes back as null; a present one is rebuilt through Image's CREATOR with
        // Image's class loader.
        image = in.readParcelable(Image.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        sort = in.readInt();
        create_time = in.readString();
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getPrincipal_id() {
        return principal_id;
    }

    public void setPrincipal_id(String principal_id) {
        this.principal_id = principal_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Sets the cover from a local file path, the form the sync tables hand back.
     */
    @JsonIgnore
    public void setImage(String localPath) {
        // A null or empty path clears the cover. A path such as "/sdcard/c.jpg" otherwise becomes
        // both src and syncLocalPath of a new Image, whose size fields stay 0 and whose mime and
        // md5 stay null.
        if (TextUtils.isEmpty(localPath)) {
            this.image = null;
            return;
        }
        Image cover = new Image();
        cover.setSrc(localPath);
        cover.setSyncLocalPath(localPath);
        this.image = cover;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, as a long, so the Parcel constructor has to read it with readLong at
        // the same spot.
        dest.writeLong(catalog_id);
        dest.writeString(principal_id);
        dest.writeString(user_id);
        dest.writeParcelable(image, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(sort);
        dest.writeString(create_time);
    }
}
