/*
 * Supplies the creator behind PhotoPickerResult.CREATOR. createFromParcel goes through
 * createResult to the Parcel constructor, and newArray goes through newResultArray to a plain
 * typed array of the requested size.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PhotoPickerResultCreator implements Parcelable.Creator<PhotoPickerResult> {

    PhotoPickerResultCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PhotoPickerResult createResult(Parcel parcel) {
        return new PhotoPickerResult(parcel);
    }

    public PhotoPickerResult[] newResultArray(int size) {
        return new PhotoPickerResult[size];
    }

    public PhotoPickerResult createFromParcel(Parcel parcel) {
        return createResult(parcel);
    }

    public PhotoPickerResult[] newArray(int size) {
        return newResultArray(size);
    }
}
