/*
 * Pairs an avatar's full original Photo with its small cropped Image. Jackson fills it from JSON,
 * and it is passed as a Parcelable whose two nested objects go through their own parcel code.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 头像: the original photo and the small cropped image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Portrait implements Parcelable {
    public static final Parcelable.Creator<Portrait> CREATOR = new PortraitCreator();

    @JsonProperty("origin")
    private Photo origin;
    @JsonProperty("small")
    private Image small;

    public Portrait() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    Portrait(Parcel in) {
        this();
        // origin is read with Photo's class loader and small with Image's, in the same order
        // writeToParcel writes them.
        origin = in.readParcelable(Photo.class.getClassLoader());
        small = in.readParcelable(Image.class.getClassLoader());
    }

    public Photo getOrigin() {
        return origin;
    }

    public void setOrigin(Photo origin) {
        this.origin = origin;
    }

    public Image getSmall() {
        return small;
    }

    public void setSmall(Image small) {
        this.small = small;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // origin first, then small; the constructor depends on this order.
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(small, flags);
    }
}
