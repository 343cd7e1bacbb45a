/*
 * Recreates SuggestItem objects from a Parcel and makes typed arrays. It acts as
 * SuggestItem.CREATOR, so Parcel.readList can rebuild SearchPortal's suggestion list.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class SuggestItemCreator implements Parcelable.Creator<SuggestItem> {
    SuggestItemCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SuggestItem createFromParcel(Parcel source) {
        return new SuggestItem(source);
    }

    public SuggestItem[] newArray(int size) {
        return new SuggestItem[size];
    }
}
