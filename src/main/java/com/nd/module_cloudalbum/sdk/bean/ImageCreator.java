/*
 * Recreates Image objects from a Parcel for the Parcelable framework. createFromParcel goes
 * through readImage to the Image constructor that takes the Parcel, and newArray goes through
 * newImageArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Image定义
 *
 */
final class ImageCreator implements Parcelable.Creator<Image> {
    ImageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Image readImage(Parcel ps) {
        return new Image(ps);
    }

    public Image[] newImageArray(int size) {
        return new Image[size];
    }

	@Override
	public Image createFromParcel(Parcel source) {
		return readImage(source);
	}

	@Override
	public Image[] newArray(int size) {
		return newImageArray(size);
	}
}
