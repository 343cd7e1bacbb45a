/*
 * Acts as the Parcelable.Creator for PilotAlbumExt. The whole Parcel goes to the PilotAlbumExt
 * constructor via readPilotAlbumExt, and newArray hands back a null-filled array from
 * newPilotAlbumExtArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PilotAlbumExtCreator implements Parcelable.Creator<PilotAlbumExt> {
	PilotAlbumExtCreator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PilotAlbumExt readPilotAlbumExt(Parcel ps) {
		return new PilotAlbumExt(ps);
	}

	public PilotAlbumExt[] newPilotAlbumExtArray(int size) {
		return new PilotAlbumExt[size];
	}

	@Override
	public PilotAlbumExt createFromParcel(Parcel source) {
		return readPilotAlbumExt(source);
	}

	@Override
	public PilotAlbumExt[] newArray(int size) {
		return newPilotAlbumExtArray(size);
	}
}
