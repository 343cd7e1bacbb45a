/*
 * Acts as the Parcelable.Creator for AlbumInteraction, passing each Parcel whole to the
 * AlbumInteraction constructor, so the read order is set there.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * AlbumInteraction定义
 *
 */
final class AlbumInteractionCreator implements Parcelable.Creator<AlbumInteraction> {
    AlbumInteractionCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumInteraction readAlbumInteraction(Parcel ps) {
        return new AlbumInteraction(ps);
    }

    /**
     * Returns an array whose slots all start as null until a reader fills them.
     */
    public AlbumInteraction[] newAlbumInteractionArray(int size) {
        return new AlbumInteraction[size];
    }

	@Override
	public AlbumInteraction createFromParcel(Parcel source) {
		return readAlbumInteraction(source);
	}

	@Override
	public AlbumInteraction[] newArray(int size) {
		return newAlbumInteractionArray(size);
	}
}
