/*
 * Describes one picture: source reference, mime type, pixel size, byte size, alt text and md5 from
 * JSON, plus two local file paths that the client sets and JSON never sees. It is Parcelable for
 * Android component hand-offs and also Serializable, with serialVersionUID fixed at 1. compare
 * decides whether two images stand for the same picture: by source, and by md5 when both sides
 * have one.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 图片信息; src is "dentry://<id>" or a URL, the sync paths are local copies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image implements Parcelable, Serializable {
    /**
     * Fixed at 1 so Java serialization checks this value rather than a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The mime string to compare with getMime when telling GIF images apart.
     */
    public static final String MIME_GIF = "image/gif";
    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();

    @JsonProperty("src")
    private String src;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("size")
    private long size;
    @JsonProperty("alt")
    private String alt;
    @JsonProperty("md5")
    private String md5;
    /**
     * Client-only: skipped by JSON but written to the Parcel, so the local path survives a
     * hand-off between components.
     */
    @JsonIgnore
    private String syncLocalPath;
    @JsonIgnore
    private String syncThumbLocalPath;

    public Image() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in writeToParcel's order: two strings, two ints, a long, then four strings.
     * Shifting one read misplaces every later value.
     */
    Image(Parcel in) {
        this();
        src = in.readString();
        mime = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        alt = in.readString();
        md5 = in.readString();
        syncLocalPath = in.readString();
        syncThumbLocalPath = in.readString();
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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
    public String getSyncThumbLocalPath() {
        return syncThumbLocalPath;
    }

    @JsonIgnore
    public void setSyncThumbLocalPath(String syncThumbLocalPath) {
        this.syncThumbLocalPath = syncThumbLocalPath;
    }

    /**
     * True when both images point at the same source with the same content digest.
     */
    public boolean compare(Image other) {
        // A null argument never matches.
        if (other == null) {
            return false;
        }
        // TextUtils.equals counts two null sources as equal, so two images without a source pass
        // this step.
        if (!TextUtils.equals(src, other.getSrc())) {
            return false;
        }
        // A missing md5 on either side counts as a match, so only two present, differing digests
        // tell same-source images apart. With equal src, md5 "a" against null gives true, and "a"
        // against "b" gives false.
        return TextUtils.isEmpty(md5) || TextUtils.isEmpty(other.getMd5()) || md5.equals(other.getMd5());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what the Parcel constructor reads back; the two local paths go last.
        dest.writeString(src);
        dest.writeString(mime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(alt);
        dest.writeString(md5);
        dest.writeString(syncLocalPath);
        dest.writeString(syncThumbLocalPath);
    }
}
