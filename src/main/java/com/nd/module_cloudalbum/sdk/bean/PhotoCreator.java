/*
 * Supplies Photo objects rebuilt from a Parcel. createFromParcel reaches the Photo constructor
 * that takes the Parcel by way of readPhoto, and newArray returns a null-filled array from
 * newPhotoArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Photo定义
 *
 */
final class PhotoCreator implements Parcelable.Creator<Photo> {
    PhotoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Photo readPhoto(Parcel ps) {
        return new Photo(ps);
    }

    public Photo[] newPhotoArray(int size) {
        return new Photo[size];
    }

	@Override
	public Photo createFromParcel(Parcel source) {
		return readPhoto(source);
	}

	@Override
	public Photo[] newArray(int size) {
		return newPhotoArray(size);
	}
}
