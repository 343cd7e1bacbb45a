/*
 * Recreates Portrait objects from a Parcel. Both Creator methods only forward, to readPortrait and
 * newPortraitArray, so the order of field reads is fixed by the Portrait constructor that takes
 * the Parcel.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Portrait定义
 *
 */
final class PortraitCreator implements Parcelable.Creator<Portrait> {
    PortraitCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Portrait readPortrait(Parcel ps) {
        return new Portrait(ps);
    }

    public Portrait[] newPortraitArray(int size) {
        return new Portrait[size];
    }

	@Override
	public Portrait createFromParcel(Parcel source) {
		return readPortrait(source);
	}

	@Override
	public Portrait[] newArray(int size) {
		return newPortraitArray(size);
	}
}
