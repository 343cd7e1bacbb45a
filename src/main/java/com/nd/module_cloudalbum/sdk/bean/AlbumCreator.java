/*
 * Turns Parcel data back into Album objects for Android's Parcelable machinery. createFromParcel
 * forwards to readAlbum, which hands the whole Parcel to the Album constructor, and newArray
 * forwards to newAlbumArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Album定义
 *
 */
final class AlbumCreator implements Parcelable.Creator<Album> {
    AlbumCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Album readAlbum(Parcel ps) {
        return new Album(ps);
    }

    public Album[] newAlbumArray(int size) {
        return new Album[size];
    }

	@Override
	public Album createFromParcel(Parcel source) {
		return readAlbum(source);
	}

	@Override
	public Album[] newArray(int size) {
		return newAlbumArray(size);
	}
}
