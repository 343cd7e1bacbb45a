/*
 * Lets Android recreate Capacity objects from a Parcel. createFromParcel calls readCapacity, which
 * passes the Parcel to Capacity's own constructor, and newArray calls newCapacityArray to size a
 * null-filled array.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Capacity定义
 *
 */
final class CapacityCreator implements Parcelable.Creator<Capacity> {
    CapacityCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Capacity readCapacity(Parcel ps) {
        return new Capacity(ps);
    }

    public Capacity[] newCapacityArray(int size) {
        return new Capacity[size];
    }

	@Override
	public Capacity createFromParcel(Parcel source) {
		return readCapacity(source);
	}

	@Override
	public Capacity[] newArray(int size) {
		return newCapacityArray(size);
	}
}
