/*
 * Rebuilds PilotBanner objects for Android's Parcelable machinery by forwarding createFromParcel
 * to readPilotBanner, which calls the PilotBanner constructor with the Parcel, and newArray to
 * newPilotBannerArray.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PilotBannerCreator implements Parcelable.Creator<PilotBanner> {
	PilotBannerCreator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PilotBanner readPilotBanner(Parcel ps) {
		return new PilotBanner(ps);
	}

	public PilotBanner[] newPilotBannerArray(int size) {
		return new PilotBanner[size];
	}

	@Override
	public PilotBanner createFromParcel(Parcel source) {
		return readPilotBanner(source);
	}

	@Override
	public PilotBanner[] newArray(int size) {
		return newPilotBannerArray(size);
	}
}
