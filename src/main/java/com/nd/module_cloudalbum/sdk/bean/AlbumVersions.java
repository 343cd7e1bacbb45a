/*
 * Keeps an album id with the list of version numbers the server reports for it, and answers
 * queries over that list: whether any exist, which is largest, whether one is present, and whether
 * a given version has reached the largest. Every query treats a null list like an empty one. The
 * list crosses component boundaries through writeList and readArrayList.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册的同步版本列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumVersions implements Parcelable {
    public static final Parcelable.Creator<AlbumVersions> CREATOR = new AlbumVersionsCreator();

    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("vers")
    private List<Long> vers;

    public AlbumVersions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    AlbumVersions(Parcel in) {
        this();
        albumId = in.readString();
        // Reads back the list that writeList wrote; the Long class loader is passed for resolving
        // the elements.
        vers = in.readArrayList(Long.class.getClassLoader());
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public List<Long> getVers() {
        return vers;
    }

    public void setVers(List<Long> vers) {
        this.vers = vers;
    }

    @JsonIgnore
    public boolean isExist() {
        return vers != null && !vers.isEmpty();
    }

    /**
     * The newest version, -1 when none is known.
     */
    @JsonIgnore
    public long getMax() {
        // Starts at -1, so a null, empty or all-null list yields -1, and null entries are skipped;
        // for example, [3, null, 7, 5] gives 7.
        long max = -1;
        if (vers != null) {
            for (Long v : vers) {
                if (v != null && v > max) {
                    max = v;
                }
            }
        }
        return max;
    }

    /**
     * The long is boxed to Long for the lookup and matched with equals, so vers [3, 7] contains 7.
     */
    public boolean contains(long ver) {
        return vers != null && vers.contains(ver);
    }

    /**
     * Always false while no versions are known, however large ver is. With vers [3, 7], a ver of 7
     * or 8 gives true and 6 gives false.
     */
    public boolean hasReachMaxVersion(long ver) {
        return isExist() && ver >= getMax();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        // Null entries and a null list are written as they are, and readArrayList in the Parcel
        // constructor restores them.
        dest.writeList(vers);
    }
}
