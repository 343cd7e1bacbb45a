/*
 * Recreates Catalog objects through the Catalog constructor that takes a Parcel. The two Creator
 * methods only forward to readCatalog and newCatalogArray, so that constructor alone sets the
 * field order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Catalog定义
 *
 */
final class CatalogCreator implements Parcelable.Creator<Catalog> {
    CatalogCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Catalog readCatalog(Parcel ps) {
        return new Catalog(ps);
    }

    public Catalog[] newCatalogArray(int size) {
        return new Catalog[size];
    }

	@Override
	public Catalog createFromParcel(Parcel source) {
		return readCatalog(source);
	}

	@Override
	public Catalog[] newArray(int size) {
		return newCatalogArray(size);
	}
}
