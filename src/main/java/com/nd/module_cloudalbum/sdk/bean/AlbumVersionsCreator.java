/*
 * Rebuilds AlbumVersions objects from a Parcel. createFromParcel and newArray only forward to
 * readAlbumVersions and newAlbumVersionsArray, and the field reads happen in the AlbumVersions
 * constructor that takes the Parcel.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * AlbumVersions定义
 *
 */
final class AlbumVersionsCreator implements Parcelable.Creator<AlbumVersions> {
    AlbumVersionsCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumVersions readAlbumVersions(Parcel ps) {
        return new AlbumVersions(ps);
    }

    public AlbumVersions[] newAlbumVersionsArray(int size) {
        return new AlbumVersions[size];
    }

	@Override
	public AlbumVersions createFromParcel(Parcel source) {
		return readAlbumVersions(source);
	}

	@Override
	public AlbumVersions[] newArray(int size) {
		return newAlbumVersionsArray(size);
	}
}
