/*
 * Carries the album's storage figures, used and total as longs and the photo count as an int, from
 * JSON through Jackson and between components through a Parcel. The Parcel constructor reads the
 * fields in writeToParcel's order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相册容量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Capacity implements Parcelable {
    public static final Parcelable.Creator<Capacity> CREATOR = new CapacityCreator();

    /**
     * The units of used and total are whatever the server sends; nothing here converts them.
     */
    @JsonProperty("used")
    private long used;
    @JsonProperty("total")
    private long total;
    @JsonProperty("photos")
    private int photos;

    public Capacity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads two longs and then an int, the same sequence writeToParcel emits. Changing the type or
     * order on one side shifts every later value.
     */
    Capacity(Parcel in) {
        this();
        used = in.readLong();
        total = in.readLong();
        photos = in.readInt();
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPhotos() {
        return photos;
    }

    public void setPhotos(int photos) {
        this.photos = photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this sequence in step with the Parcel constructor: used, total, photos.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(used);
        dest.writeLong(total);
        dest.writeInt(photos);
    }
}
