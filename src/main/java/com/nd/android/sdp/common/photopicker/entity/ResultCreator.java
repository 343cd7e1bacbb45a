/*
 * Parcelable.Creator that rebuilds a Result from a Parcel through Result's Parcel constructor and
 * makes arrays of Result.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class ResultCreator implements Parcelable.Creator<Result> {
    ResultCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Result createFromParcel(Parcel parcel) {
        // Reading is left to Result(Parcel), which must read the fields in the order Result writes
        // them.
        return new Result(parcel);
    }

    public Result[] newArray(int size) {
        return new Result[size];
    }
}
