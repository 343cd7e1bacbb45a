/*
 * Recreates PilotAlbum objects from a Parcel. createFromParcel goes through readPilotAlbum to the
 * PilotAlbum constructor that takes the Parcel, and newArray goes through newPilotAlbumArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PilotAlbumCreator implements Parcelable.Creator<PilotAlbum> {
	PilotAlbumCreator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PilotAlbum readPilotAlbum(Parcel ps) {
		return new PilotAlbum(ps);
	}

	public PilotAlbum[] newPilotAlbumArray(int size) {
		return new PilotAlbum[size];
	}

	@Override
	public PilotAlbum createFromParcel(Parcel source) {
		return readPilotAlbum(source);
	}

	@Override
	public PilotAlbum[] newArray(int size) {
		return newPilotAlbumArray(size);
	}
}
