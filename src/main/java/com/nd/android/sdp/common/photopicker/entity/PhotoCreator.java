/*
 * Rebuilds Photo objects from a Parcel and allocates typed arrays for the Parcelable framework;
 * createFromParcel and newArray simply forward to the named helpers.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PhotoCreator implements Parcelable.Creator<Photo> {

    PhotoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Photo createPhoto(Parcel parcel) {
        return new Photo(parcel);
    }

    public Photo[] newPhotoArray(int size) {
        return new Photo[size];
    }

    public Photo createFromParcel(Parcel parcel) {
        return createPhoto(parcel);
    }

    public Photo[] newArray(int size) {
        return newPhotoArray(size);
    }
}
