/*
 * Recreates SearchPortal objects from a Parcel through their Parcel constructor and makes typed
 * arrays, serving as SearchPortal.CREATOR for Android's Parcelable mechanism.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class SearchPortalCreator implements Parcelable.Creator<SearchPortal> {
    SearchPortalCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchPortal createFromParcel(Parcel source) {
        return new SearchPortal(source);
    }

    public SearchPortal[] newArray(int size) {
        // Array slots start as null.
        return new SearchPortal[size];
    }
}
